package com.inmobi.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.air.ChartboosContext;

/**
 * Registered as "cbIMListener". It hides the on-screen arrow keys.
 */
public class IMInterstitiaListener implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		ChartboosContext _ctx = (ChartboosContext) context;
		_ctx.configs.HideKeys();
		return null;
	}

}
