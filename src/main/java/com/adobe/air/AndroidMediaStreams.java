/*
 * Builds the transparent, focusable overlay that carries the on-screen keys. The constructor
 * creates the KeyEventDate that owns the key views, routes every touch on the shared frame to it,
 * and adds the frame over the activity's content at full size.
 */
package com.adobe.air;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.chartboost.sdk.air.ChartboosContext;

public class AndroidMediaStreams {

	protected ChartboosContext _ctx;

	public AndroidMediaStreams(ChartboosContext act) {
		_ctx = act;
		addKeyLayer();
	}

	void addKeyLayer() {
		_ctx.configs = new KeyEventDate(_ctx, _ctx.frame);
		_ctx.frame.setBackgroundColor(Color.TRANSPARENT);
		_ctx.frame.setFocusable(true);
		_ctx.frame.setFocusableInTouchMode(true);
		// If the handler returns false for a down, Android sends this view no further events of
		// that gesture.
		_ctx.frame.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return _ctx.configs.onTouchEvent(event);
			}
		});
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				0, 0,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.RGBA_8888);
		_ctx.getActivity().addContentView(_ctx.frame, params);
	}
}
