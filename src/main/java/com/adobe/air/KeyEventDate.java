/*
 * Draws four arrow keys in the bottom corners of the shared frame and turns multi-touch presses on
 * them into KeyDownEvent and KeyUpEvent status events on the extension context. The frame's touch
 * listener calls onTouchEvent, which hit-tests the shown keys, binds a key to the pressing
 * pointer's id, and releases it when that pointer or the whole gesture ends. Each press or release
 * goes through KeyView.updateView, which resizes the key and queues the event. ShowKeys and
 * HideKeys toggle the keys.
 */
package com.adobe.air;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.chartboost.sdk.air.ChartboosContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class KeyEventDate {

    /**
     * Read once at construction, so later display changes do not resize the keys.
     */
    private int screen_h;
    /**
     * True between ShowKeys and HideKeys; both check it, so repeated calls do nothing.
     */
    public boolean isEnable = false;
    private FrameLayout mLayout;
    private KeyView mV1;
    private KeyView mV2;
    private KeyView mV3;
    private KeyView mV4;
    /**
     * Keys currently attached; onTouchEvent hit-tests only these, so hidden keys ignore touches.
     */
    public List<KeyView> mKeyList = new ArrayList<KeyView>();
    protected ChartboosContext _ctx;
    /**
     * Static, so every KeyEventDate and KeyView share this one worker thread.
     */
    private static final Executor EVENTS = Executors.newSingleThreadExecutor();

    public KeyEventDate(ChartboosContext act, FrameLayout layout) {
        _ctx = act;
        mLayout = layout;
        // The icon is looked up by drawable name in the app's package; getIdentifier returns 0
        // when no such drawable exists.
        mV1 = new KeyView(_ctx.getActivity().getApplicationContext(),
                KEYValue.KEYCODE_UP, _ctx.getActivity().getApplicationContext()
                .getResources().getIdentifier("mp_up", "drawable", _ctx
                        .getActivity().getApplicationContext()
                        .getPackageName()));
        mV2 = new KeyView(_ctx.getActivity().getApplicationContext(),
                KEYValue.KEYCODE_DOWN, _ctx.getActivity()
                .getApplicationContext().getResources()
                .getIdentifier("mp_down", "drawable", _ctx.getActivity()
                        .getApplicationContext().getPackageName()));
        mV3 = new KeyView(_ctx.getActivity().getApplicationContext(),
                KEYValue.KEYCODE_LEFT, _ctx.getActivity()
                .getApplicationContext().getResources()
                .getIdentifier("mp_left", "drawable", _ctx.getActivity()
                        .getApplicationContext().getPackageName()));
        mV4 = new KeyView(_ctx.getActivity().getApplicationContext(),
                KEYValue.KEYCODE_RIGHT, _ctx.getActivity()
                .getApplicationContext().getResources()
                .getIdentifier("mp_right", "drawable", _ctx.getActivity()
                        .getApplicationContext().getPackageName()));
        WindowManager wManager = (WindowManager) _ctx.getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(dm);
        // All key sizes below derive from the display height in pixels.
        this.screen_h = dm.heightPixels;


    }

    /**
     * Adds two stacks: up above down at the bottom right, and left above right at the bottom left.
     * For a 1080 px tall display, key_w is 180 and key_gap is 43, so down sits 10 px from the
     * right and bottom edges, and up sits 180 + 43 + 10 = 233 px from the bottom.
     */
    public void ShowKeys() {
        if (!isEnable) {
            mKeyList.clear();

            int key_w = screen_h / 6;
            int key_gap = screen_h / 25;
            mLayout.addView(mV1, RightBottomParams(key_w, key_w, 10, key_w + key_gap + 10));

            mKeyList.add(mV1);
            mLayout.addView(mV2,
                    RightBottomParams(key_w, key_w, 10, 10));
            mKeyList.add(mV2);
            mLayout.addView(mV4,
                    LeftBottomParams(key_w, key_w, 10, 10));
            mKeyList.add(mV4);
            mLayout.addView(mV3,
                    LeftBottomParams(key_w, key_w, 10, key_w + key_gap + 10));
            mKeyList.add(mV3);
            isEnable = true;
        }
    }

    /**
     * Removes every shown key. It does nothing unless ShowKeys ran, and ShowKeys may be called
     * again afterwards.
     */
    public void HideKeys() {
        if (isEnable) {
            isEnable = false;
            // Views are detached but kept, so ShowKeys reattaches the same objects.
            for (int j = 0; j < mKeyList.size(); j++) {
                KeyView mV = mKeyList.get(j);
                mLayout.removeView(mV);
            }
            mKeyList.clear();
        }
    }

    public static FrameLayout.LayoutParams CenterBottomParams(int w, int h,
                                                  int coordinateX, int coordinateY) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.bottomMargin = coordinateY;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        return params;
    }

    /**
     * The coordinates become left and bottom margins, so larger values move the view right and up.
     */
    public static FrameLayout.LayoutParams LeftBottomParams(int w, int h, int coordinateX,
                                                int coordinateY) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = coordinateX;
        params.bottomMargin = coordinateY;
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        return params;
    }

    /**
     * coordinateX is the margin from the right edge, so larger values move the view left.
     */
    public static FrameLayout.LayoutParams RightBottomParams(int w, int h,
                                                 int coordinateX, int coordinateY) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.rightMargin = coordinateX;
        params.bottomMargin = coordinateY;
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        return params;
    }

    /**
     * Returns true when a touch presses, is over, or releases a key. The pointer index comes from
     * the action's high byte. For example, a second finger down gives action 0x0105, which shifts
     * to index 1 and masks to ACTION_POINTER_DOWN.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int point_Index = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (point_Index >= event.getPointerCount()) {
            return false;
        }
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Coordinates are relative to the frame, which is the keys' parent, so they
                // compare directly with the key's bounds; these checks are strict, so a touch
                // exactly on an edge misses.
                int point_x = (int) event.getX(point_Index);
                int point_y = (int) event.getY(point_Index);
                for (int j = 0; j < mKeyList.size(); j++) {
                    KeyView mV = mKeyList.get(j);
                    if (mV.point_Id == -1 && point_x > mV.getLeft() && point_x < mV.getRight()
                            && point_y > mV.getTop()
                            && point_y < mV.getBottom()) {
                        // Only the first matching key not already held takes the press, and it
                        // remembers the pointer id for release, as indices shift when fingers lift.
                        mV.setClick(true);
                        mV.touchpart_x = point_x;
                        mV.touchpart_y = point_y;
                        mV.point_Id = event.getPointerId(point_Index);
                        mV.updateView();
                        return true;
                    }
                }
                break;
            }
            // A move has no index bits, so only the first pointer is checked. It never presses or
            // releases a key, so sliding off a key leaves it held until its pointer lifts.
            case MotionEvent.ACTION_MOVE: {
                int point_x = (int) event.getX(point_Index);
                int point_y = (int) event.getY(point_Index);
                for (int j = 0; j < mKeyList.size(); j++) {
                    KeyView mV = mKeyList.get(j);
                    if (point_x > mV.getLeft() && point_x < mV.getRight()
                            && point_y > mV.getTop()
                            && point_y < mV.getBottom()) {
                        return true;
                    }
                }
                break;
            }
            // The last finger lifted, or a cancelled gesture, releases every key still holding a
            // pointer, whichever pointer that was.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                boolean released = false;
                for (int j = 0; j < mKeyList.size(); j++) {
                    KeyView mV = mKeyList.get(j);
                    if (mV.point_Id != -1) {
                        mV.setClick(false);
                        mV.updateView();
                        mV.point_Id = -1;
                        released = true;
                    }
                }
                return released;
            }
            // If no key holds this pointer, the method falls through to return false.
            case MotionEvent.ACTION_POINTER_UP: {
                for (int j = 0; j < mKeyList.size(); j++) {
                    KeyView mV = mKeyList.get(j);
                    // Only the key pressed by this pointer id is released.
                    if (mV.point_Id == event.getPointerId(point_Index)) {
                        mV.setClick(false);
                        mV.updateView();
                        mV.point_Id = -1;
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Codes sent as the level string of key events; only the four arrow codes are given to keys.
     */
    public static final class KEYValue {
        public static final int KEYCODE_W = 87;
        public static final int KEYCODE_UP = 38;
        public static final int KEYCODE_DOWN = 40;
        public static final int KEYCODE_LEFT = 37;
        public static final int KEYCODE_RIGHT = 39;
        public static final int KEYCODE_S = 83;
        public static final int KEYCODE_A = 65;
        public static final int KEYCODE_SPACE = 32;
    }

    /**
     * A key drawn with its icon as background. It is an inner class, so it dispatches through the
     * enclosing instance's _ctx. point_Id is -1 while the key is free and holds the pressing
     * pointer's id while it is held.
     */
    public class KeyView extends FrameLayout {
        private boolean isClick = false;
        public float touchpart_x;
        public float touchpart_y;
        public int mKeyCode = -1;
        public int mKeyIcon = -1;
        public int point_Id = -1;

        public KeyView(Context act, int key_code, int key_icon) {
            super(act);
            mKeyCode = key_code;
            mKeyIcon = key_icon;
            this.setBackgroundResource(mKeyIcon);
        }

        /**
         * Applies isClick once. A press grows the key by 4 px each way and queues KeyDownEvent;
         * otherwise the key shrinks by 4 px and queues KeyUpEvent. Both events carry the key code
         * as level. Each press must be followed by one release to restore the size: for example,
         * 180 px becomes 184 and then 180 again.
         */
        public void updateView() {
            final String strkeyCode = String.valueOf(mKeyCode);
            int Inflate_pixels = 4;
            if (isClick) {

                // The cast holds because ShowKeys attaches keys with FrameLayout params;
                // setLayoutParams makes the new size take effect.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                layoutParams.width += Inflate_pixels;
                layoutParams.height += Inflate_pixels;
                setLayoutParams(layoutParams);

                if (_ctx!= null) {
                    // Events are dispatched off this thread, one at a time, so a rapid down and up
                    // keep their order.
                    EVENTS.execute(new Runnable() {
                        @Override
                        public void run() {
                            _ctx.dispatchStatusEventAsync("KeyDownEvent", strkeyCode);
                            Log.i("key event ", "mKeyCode: KEYDOWN "
                                    + mKeyCode);
                        }
                    });
                } else {
                    Log.i("key event ", "Get the FREContext Error");
                }
                // isClick is true only during the press call, so the next updateView shrinks the
                // key.
                setClick(false);


            } else {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                layoutParams.width -= Inflate_pixels;
                layoutParams.height -= Inflate_pixels;
                setLayoutParams(layoutParams);
                // Unlike the press branch, a missing context here drops the release without
                // logging.
                if (_ctx!=null) {
                    EVENTS.execute(new Runnable() {
                        @Override
                        public void run() {
                            _ctx.dispatchStatusEventAsync("KeyUpEvent", strkeyCode);
                        }
                    });
                }
            }
        }
        /**
         * Sets only the flag; call updateView afterwards for the size and event to follow.
         */
        public void setClick(boolean isClick){
            this.isClick = isClick;
        }
    }
}
