package com.inmobi.air;

import com.chartboost.sdk.air.ChartboosContext;
import com.inmobi.monetization.IMInterstitial;

/**
 * The InMobi interstitial of the context's activity. It starts loading on construction.
 */
public class IMCacheAd {

	private static final String App_id = "YOUR_INMOBI_APP_ID";

	protected ChartboosContext _ctx;

	private IMInterstitial interstitial;

	public IMCacheAd(ChartboosContext ctx) {
		_ctx = ctx;
		interstitial = new IMInterstitial(_ctx.getActivity(), App_id);
		interstitial.loadInterstitial();
	}

	/**
	 * Shows the interstitial when it is loaded, else starts loading it again.
	 */
	public void ShowInterstitial() {
		if (interstitial.getState() == IMInterstitial.State.READY) {
			interstitial.show();
		} else {
			interstitial.loadInterstitial();
		}
	}
}
