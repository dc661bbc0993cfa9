/*
 * Native function behind showAds that picks an ad source at random: nextInt(3) yields 0, 1 or 2,
 * so _interstitial is used one time in three and ChartboostActivity.ShowInterstitial two in three.
 */
package com.chartboost.sdk.air;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Random;

public class ShowInterstitial implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Random random = new Random();
        ChartboosContext _ctx = (ChartboosContext) context;
        int idx = random.nextInt(3);
        if (idx == 0) {
            _ctx._interstitial.ShowInterstitial();
        } else {
            _ctx.chartboost.ShowInterstitial();
        }
        return null;
    }
}
