/*
 * Drives the extension the way the AIR runtime does. Each test builds an activity, creates a
 * context and attaches it with a receiver that queues status events as "code level" strings, then
 * calls functions by name from the context's map. The main looper is idled after every call, so
 * work posted to it, such as cache fills or fill failures, runs before the assertions. Results are
 * read from log lines under the Umeng, InMobi and Chartboost tags, from the frame's children and
 * key views, and from the queued events. Touch tests build single- and multi-finger MotionEvents
 * and dispatch them straight to the context's frame.
 */
package com.chartboost.sdk.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import air.com.Legssurgery.GetVersionCode;

import com.adobe.air.KeyEventDate;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Each job of the extension, driven as the AIR runtime drives it: through the context's map. */
@RunWith(RobolectricTestRunner.class)
public class ChartboosExtensionTest {

    private Activity activity;
    private ChartboosContext context;
    /**
     * The attach receiver adds to this queue, and dispatchStatusEventAsync may be called from any
     * thread, so a blocking queue lets nextEvent wait for an event.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();

    @Before
    public void load() {
        // The fill flag is static and several tests clear it, so each test sets it back to true
        // before anything is cached.
        Chartboost.fill = true;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartboosExtension extension = new ChartboosExtension();
        extension.initialize();
        context = (ChartboosContext) extension.createContext("");
        // Joining code and level with one space gives the strings the tests expect, for example
        // "KeyDownEvent 38" or "GameStatus ondestroy".
        context.attach(activity, (code, level) -> events.add(code + " " + level));
    }

    /**
     * Calls the function with no arguments, then idles the main looper so that fills or fail
     * callbacks posted by the call have run before the caller asserts.
     */
    private void call(String name) {
        context.getFunctions().get(name).call(context, new FREObject[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the messages in the order they were logged; they accumulate through the test until
     * ShadowLog.reset, as in disposeEndsChartboostThenUmeng.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static int count(String tag, String message) {
        return (int) logs(tag).stream().filter(message::equals).count();
    }

    /**
     * Returns null if nothing arrives within five seconds, so a missing event fails the
     * assertEquals instead of hanging the test.
     */
    private String nextEvent() throws InterruptedException {
        return events.poll(5, TimeUnit.SECONDS);
    }

    /**
     * Uses the layout bounds relative to the frame, which is the key's parent; for example, left 0
     * and right 100 give x 50.
     */
    private static float[] centre(KeyEventDate.KeyView key) {
        return new float[] {(key.getLeft() + key.getRight()) / 2f,
                (key.getTop() + key.getBottom()) / 2f};
    }

    /** One finger touches the frame at the centre of the key. */
    private boolean touch(int action, KeyEventDate.KeyView key) {
        // A single pointer with id 0 at index 0 is used.
        return fingers(action, 0, new int[] {0}, centre(key));
    }

    @Test
    public void everyContextTypeGivesTheEightFunctions() {
        // A non-empty context type gives the same eight names as the empty type used in load.
        FREContext other = new ChartboosExtension().createContext("other");
        assertTrue(other instanceof ChartboosContext);
        assertEquals(new HashSet<String>(Arrays.asList("surfaceView", "onDestory", "showAds",
                "cbShowAds", "showMore", "cbMoreApp", "cbIMListener", "cbIMcode")),
                other.getFunctions().keySet());
    }

    @Test
    public void surfaceViewStartsEverything() {
        call("surfaceView");
        // The order is asserted: the app key is set before the session resumes.
        assertEquals(Arrays.asList("app key YOUR_UMENG_APP_KEY",
                "session resumed with app key YOUR_UMENG_APP_KEY"), logs("Umeng"));
        assertEquals(Arrays.asList("initialized with app id YOUR_INMOBI_APP_ID",
                "interstitial loaded"), logs("InMobi"));
        // These are true only because call idles the looper, since caching posts the fill to the
        // main thread.
        assertTrue(Chartboost.hasInterstitial("Default"));
        assertTrue(Chartboost.hasMoreApps("Default"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // After surfaceView the frame sits in the content view with a transparent background and
        // no keys, so nothing is drawn over the game until cbIMcode.
        assertSame(content, context.frame.getParent());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) context.frame.getBackground()).getColor());
        assertTrue(context.configs.mKeyList.isEmpty());
    }

    @Test
    public void cbIMcodeAddsTheFourKeysOnce() {
        call("surfaceView");
        call("cbIMcode");
        // The second call must add nothing, so the frame still has exactly four children.
        call("cbIMcode");
        assertEquals(4, context.frame.getChildCount());
        // mKeyList order is checked: the first two keys are aligned bottom-right and the last two
        // bottom-left.
        int[] codes = {38, 40, 39, 37};
        int[] sides = {Gravity.RIGHT, Gravity.RIGHT, Gravity.LEFT, Gravity.LEFT};
        for (int i = 0; i < 4; i++) {
            KeyEventDate.KeyView key = context.configs.mKeyList.get(i);
            assertEquals(codes[i], key.mKeyCode);
            assertNotEquals(0, key.mKeyIcon);
            assertEquals(sides[i] | Gravity.BOTTOM,
                    ((FrameLayout.LayoutParams) key.getLayoutParams()).gravity);
        }
        KeyEventDate.KeyView up = context.configs.mKeyList.get(0);
        KeyEventDate.KeyView down = context.configs.mKeyList.get(1);
        // Within the right-hand pair the first key lies wholly above the second, so the two are
        // stacked and do not overlap.
        assertTrue(up.getBottom() < down.getTop());
    }

    @Test
    public void cbIMListenerHidesShownKeysOnly() {
        call("surfaceView");
        // Hiding before any keys are shown must be harmless; after show and hide, a second show
        // gives four children again, so hiding clears mKeyList as well as the frame.
        call("cbIMListener");
        call("cbIMcode");
        call("cbIMListener");
        assertEquals(0, context.frame.getChildCount());
        assertTrue(context.configs.mKeyList.isEmpty());
        call("cbIMcode");
        assertEquals(4, context.frame.getChildCount());
    }

    @Test
    public void pressAndReleaseSendTheKeyCode() throws InterruptedException {
        call("surfaceView");
        call("cbIMcode");
        KeyEventDate.KeyView up = context.configs.mKeyList.get(0);
        int width = up.getLayoutParams().width;
        // A touch on a key is consumed, and the key is 4 pixels wider while pressed; release
        // restores the width.
        assertTrue(touch(MotionEvent.ACTION_DOWN, up));
        assertEquals(width + 4, up.getLayoutParams().width);
        assertEquals("KeyDownEvent 38", nextEvent());
        assertTrue(touch(MotionEvent.ACTION_UP, up));
        assertEquals(width, up.getLayoutParams().width);
        assertEquals("KeyUpEvent 38", nextEvent());
        long now = SystemClock.uptimeMillis();
        // A touch at (160, 20), which this test treats as clear of the bottom-aligned keys, is not
        // consumed by the frame.
        assertFalse(context.frame.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 20, 0)));
    }

    /**
     * Fingers at the given points, the finger at index acting, handed to the frame as Android
     * hands it its touches.
     */
    private boolean fingers(int action, int index, int[] ids, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // The pointer index is shifted into the action's index bits; for ACTION_POINTER_DOWN at
        // index 1 that is 5 | 1 << 8 = 261. The remaining arguments are meta state, button state,
        // x and y precision, device, edge flags, source and flags.
        return context.frame.dispatchTouchEvent(MotionEvent.obtain(now, now,
                action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT, ids.length, properties,
                coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void keyIsReleasedByItsOwnFingerOrACancel() throws InterruptedException {
        call("surfaceView");
        call("cbIMcode");
        KeyEventDate.KeyView up = context.configs.mKeyList.get(0);
        int width = up.getLayoutParams().width;
        float[] away = {160, 20};
        float[] key = centre(up);
        // Finger 0 lands away from the keys; finger 1 then lands on the key as a secondary
        // pointer, and that alone must press it.
        fingers(MotionEvent.ACTION_DOWN, 0, new int[] {0}, away);
        assertTrue(fingers(MotionEvent.ACTION_POINTER_DOWN, 1, new int[] {0, 1}, away, key));
        // Finger 2 lands away and finger 0 lifts; neither holds the key, so the key stays pressed.
        fingers(MotionEvent.ACTION_POINTER_DOWN, 2, new int[] {0, 1, 2}, away, key, away);
        fingers(MotionEvent.ACTION_POINTER_UP, 0, new int[] {0, 1, 2}, away, key, away);
        // With finger 0 gone, the ids are [1, 2] and finger 1 is at index 0, so its lift releases
        // the key. Exactly one down and one up follow, so the other fingers send no events.
        assertTrue(fingers(MotionEvent.ACTION_POINTER_UP, 0, new int[] {1, 2}, key, away));
        assertEquals(width, up.getLayoutParams().width);
        assertEquals("KeyDownEvent 38", nextEvent());
        assertEquals("KeyUpEvent 38", nextEvent());
        assertTrue(touch(MotionEvent.ACTION_DOWN, up));
        // A cancel releases a pressed key the same way a lift does, sending the up event and
        // restoring the width.
        assertTrue(touch(MotionEvent.ACTION_CANCEL, up));
        assertEquals(width, up.getLayoutParams().width);
        assertEquals("KeyDownEvent 38", nextEvent());
        assertEquals("KeyUpEvent 38", nextEvent());
    }

    @Test
    public void showAdsShowsOneInterstitial() {
        call("surfaceView");
        call("showAds");
        int inMobi = count("InMobi", "show interstitial");
        int chartboost = count("Chartboost", "show interstitial Default");
        // Either network may serve, so the test checks that exactly one show happened across both
        // logs, not which one.
        assertEquals(1, inMobi + chartboost);
    }

    @Test
    public void cbShowAdsShowsWhenLoadedElseLoads() {
        call("surfaceView");
        call("cbShowAds");
        // The first call shows the interstitial loaded at start-up. The second finds it ACTIVE
        // rather than READY and only loads it again, which the third call then shows.
        call("cbShowAds");
        assertEquals(Arrays.asList("initialized with app id YOUR_INMOBI_APP_ID",
                "interstitial loaded", "show interstitial", "interstitial loaded"),
                logs("InMobi"));
        call("cbShowAds");
        assertEquals(2, count("InMobi", "show interstitial"));
    }

    @Test
    public void showMoreShowsOneAd() {
        call("surfaceView");
        call("showMore");
        int inMobi = count("InMobi", "show interstitial");
        int chartboost = count("Chartboost", "show more-apps Default");
        assertEquals(1, inMobi + chartboost);
    }

    @Test
    public void moreAppsFallBackToInterstitialThenInMobi() {
        call("surfaceView");
        context.chartboost.ShowMoreApps();
        assertEquals(1, count("Chartboost", "show more-apps Default"));
        // From here caches get no fill, so each call falls back one step: first the interstitial
        // cached at start-up, then the InMobi interstitial.
        Chartboost.fill = false;
        shadowOf(Looper.getMainLooper()).idle();
        context.chartboost.ShowMoreApps();
        assertEquals(1, count("Chartboost", "show interstitial Default"));
        context.chartboost.ShowMoreApps();
        assertEquals(1, count("InMobi", "show interstitial"));
    }

    @Test
    public void failedInterstitialLoadFallsBackOnlyWhenAnAdWasAskedFor() {
        Chartboost.fill = false;
        call("surfaceView");
        // A fill failure at start-up shows nothing by itself.
        assertEquals(0, count("InMobi", "show interstitial"));
        context.chartboost.ShowInterstitial();
        // The idle runs the failure posted after the ad was requested, and that failure leads to
        // the InMobi show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count("InMobi", "show interstitial"));
    }

    @Test
    public void backPressShowsACachedAdThenQuits() throws InterruptedException {
        call("surfaceView");
        call("onDestory");
        assertEquals(1, count("Chartboost", "show interstitial Default"));
        // The first press only shows the cached interstitial and sends no status event.
        assertTrue(events.isEmpty());
        call("onDestory");
        // The second press reports the quit to ActionScript as a status event and leaves
        // ChartboostActivity.quit false.
        assertEquals("GameStatus ondestroy", nextEvent());
        assertFalse(ChartboostActivity.quit);
    }

    @Test
    public void backPressClosesAnAdOnScreen() {
        call("surfaceView");
        context.chartboost.ShowInterstitial();
        call("onDestory");
        // With an ad on screen, the press closes it, as logged by Chartboost.onBackPressed, and
        // sends no quit event.
        assertEquals(1, count("Chartboost", "ad closed at Default"));
        assertTrue(events.isEmpty());
    }

    @Test
    public void backPressWithNothingCachedQuitsAtOnce() {
        Chartboost.fill = false;
        call("surfaceView");
        call("onDestory");
        // poll does not wait here, so the event must already be queued when the call returns.
        assertEquals("GameStatus ondestroy", events.poll());
    }

    @Test
    public void disposeEndsChartboostThenUmeng() {
        call("surfaceView");
        // The logs are reset so that only dispose's calls are compared.
        ShadowLog.reset();
        context.dispose();
        assertEquals(Arrays.asList("onPause", "onStop", "onDestroy"), logs("Chartboost"));
        // The session is paused before the process end is reported, so the report carries no
        // open-session suffix.
        assertEquals(Arrays.asList("session paused", "process end reported"), logs("Umeng"));
    }

    @Test
    public void offlineCachesNothingAndConnectingCounts() {
        ConnectivityManager manager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, nothing is cached at start-up.
        shadowOf(manager).setActiveNetworkInfo(null);
        call("surfaceView");
        assertFalse(Chartboost.hasInterstitial("Default"));
        assertFalse(Chartboost.hasMoreApps("Default"));
        // A network that is still connecting counts as connected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTING));
        assertTrue(context.chartboost.isNetworkConnected());
    }

    @Test
    public void versionIsPrintedWhateverTheArguments() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The output is captured, and System.out is restored in finally so that a failure in main
        // does not leave later tests printing into the buffer.
        System.setOut(new PrintStream(printed));
        try {
            GetVersionCode.main(new String[] {"--help"});
        } finally {
            System.setOut(out);
        }
        // The --help argument does not change the output: exactly one line is printed.
        assertEquals("1.0.0" + System.lineSeparator(), printed.toString());
    }
}
