package com.inmobi.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.chartboost.sdk.air.ChartboosContext;

/**
 * Registered as "cbIMcode". It shows the on-screen arrow keys.
 */
public class IMNativeCode implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		ChartboosContext _ctx = (ChartboosContext) context;
		_ctx.configs.ShowKeys();
		return null;
	}

}
