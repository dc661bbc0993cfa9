// Stand-in for the Chartboost ad SDK. Once started, caching an ad at a location makes one ready
// there a moment later, on the main thread, as a load would; showing puts the ready ad on screen
// and uses it up; a back press closes the ad on screen. A cache gets no fill only when a test's
// own call sets fill to false.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    public enum CBFramework { CBFrameworkAir }

    private static final String TAG = "Chartboost";

    /** Whether a cache call gets an ad. */
    public static boolean fill = true;

    private static boolean started;
    private static ChartboostDelegate delegate = new ChartboostDelegate();
    private static final Set<String> interstitials = new HashSet<String>();
    private static final Set<String> moreApps = new HashSet<String>();
    private static Set<String> onScreen;
    private static String onScreenLocation;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = true;
        interstitials.clear();
        moreApps.clear();
        onScreen = null;
        Log.i(TAG, "started with app id " + appId);
    }

    public static void setFramework(CBFramework framework) {
    }

    public static void setImpressionsUseActivities(boolean useActivities) {
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void cacheInterstitial(String location) {
        cache(interstitials, "interstitial", location, () -> delegate.didFailToLoadInterstitial(
                location, CBError.CBImpressionError.NO_AD_FOUND));
    }

    public static void cacheMoreApps(String location) {
        cache(moreApps, "more-apps", location, () -> delegate.didFailToLoadMoreApps(
                location, CBError.CBImpressionError.NO_AD_FOUND));
    }

    private static void cache(Set<String> ready, String kind, String location, Runnable failed) {
        if (!started) {
            return;
        }
        Log.i(TAG, "cache " + kind + " " + location);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                ready.add(location);
                Log.i(TAG, kind + " ready at " + location);
            } else {
                Log.i(TAG, kind + " got no fill at " + location);
                failed.run();
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasMoreApps(String location) {
        return moreApps.contains(location);
    }

    public static void showInterstitial(String location) {
        show(interstitials, "interstitial", location);
    }

    public static void showMoreApps(String location) {
        show(moreApps, "more-apps", location);
    }

    private static void show(Set<String> ready, String kind, String location) {
        if (ready.remove(location)) {
            onScreen = ready;
            onScreenLocation = location;
            Log.i(TAG, "show " + kind + " " + location);
        }
    }

    /** Closes the ad on screen and returns true; false when none is on screen. */
    public static boolean onBackPressed() {
        if (onScreen == null) {
            return false;
        }
        Set<String> closed = onScreen;
        onScreen = null;
        Log.i(TAG, "ad closed at " + onScreenLocation);
        if (closed == interstitials) {
            delegate.didDismissInterstitial(onScreenLocation);
        } else {
            delegate.didDismissMoreApps(onScreenLocation);
        }
        return true;
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        started = false;
        Log.i(TAG, "onDestroy");
    }
}
