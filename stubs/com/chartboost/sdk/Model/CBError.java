// Stand-in for the Chartboost SDK's errors: why a cache got no ad.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError { NO_AD_FOUND }
}
