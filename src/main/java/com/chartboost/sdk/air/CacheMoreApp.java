/*
 * Native function registered as cbMoreApp; it does nothing and returns null.
 */
package com.chartboost.sdk.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class CacheMoreApp implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		return null;
	}

}
