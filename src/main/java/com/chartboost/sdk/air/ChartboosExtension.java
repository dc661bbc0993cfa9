/*
 * Entry point used by the AIR runtime: every contextType gets a new ChartboosContext, and
 * initialize and dispose do nothing.
 */
package com.chartboost.sdk.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ChartboosExtension implements FREExtension {


	@Override
	public void initialize() {

	}

	@Override
	public FREContext createContext(String contextType) {
		return new ChartboosContext();
	}

	@Override
	public void dispose() {


	}


}
