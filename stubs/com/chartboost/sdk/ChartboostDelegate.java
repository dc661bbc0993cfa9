// Stand-in for the Chartboost SDK's delegate: its callbacks do nothing until overridden.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public class ChartboostDelegate {

    public void didDismissInterstitial(String location) {
    }

    public void didDismissMoreApps(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didFailToLoadMoreApps(String location, CBError.CBImpressionError error) {
    }
}
