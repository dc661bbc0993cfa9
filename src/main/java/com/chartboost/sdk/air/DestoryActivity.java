/*
 * Native function behind onDestory: passes the app's back or quit request to
 * ChartboostActivity.onBackPressed and ignores its result.
 */
package com.chartboost.sdk.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class DestoryActivity implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		ChartboosContext _ctx = (ChartboosContext) context;
		_ctx.chartboost.onBackPressed();
		return null;
	}


}
