/*
 * Handles the native call that sets up the extension: it registers the analytics and ad SDK keys,
 * then builds the shared frame, the Chartboost wrapper, the cached-ad object and the on-screen key
 * layer. Each is stored in a field of the context, where later native calls read it.
 */
package com.adobe.air;

import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.air.ChartboosContext;
import com.chartboost.sdk.air.ChartboostActivity;
import com.inmobi.air.IMCacheAd;
import com.inmobi.commons.InMobi;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class AIRWindowSurfaceViews implements FREFunction {

	protected ChartboosContext _ctx;
	private static final String App_id = "YOUR_INMOBI_APP_ID";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_ctx = (ChartboosContext) context;
		AnalyticsConfig.setAppkey("YOUR_UMENG_APP_KEY");
		InMobi.initialize(_ctx.getActivity(), App_id);
		// The frame must exist before AndroidMediaStreams runs, because that constructor hands it
		// to KeyEventDate and adds it to the activity.
		_ctx.frame = new FrameLayout(_ctx.getActivity());
		_ctx.chartboost = new ChartboostActivity(_ctx);
		_ctx._interstitial = new IMCacheAd(_ctx);
		new AndroidMediaStreams(_ctx);
		MobclickAgent.onResume(_ctx.getActivity());
		return null;
	}
}
