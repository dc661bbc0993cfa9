/*
 * Casts the runtime's context to ChartboosContext, calls ShowInterstitial on its _interstitial
 * field, and returns null, so ActionScript receives no value.
 */
package com.inmobi.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.air.ChartboosContext;

/**
 * Registered as "cbShowAds". It shows the InMobi interstitial.
 */
public class IMInterstitialAd implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		ChartboosContext _ctx = (ChartboosContext) context;
		_ctx._interstitial.ShowInterstitial();
		return null;
	}

}
