/*
 * Native function behind showMore: nextInt(4) sends one call in four to the context's
 * _interstitial and the other three to ChartboostActivity.ShowMoreApps.
 */
package com.chartboost.sdk.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Random;

public class ShowMoreApps implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		ChartboosContext _ctx = (ChartboosContext) context;
		Random random = new Random();
		int idx = random.nextInt(4);
		if (idx == 0) {
			_ctx._interstitial.ShowInterstitial();
		} else {
			_ctx.chartboost.ShowMoreApps();
		}

		return null;
	}

}
