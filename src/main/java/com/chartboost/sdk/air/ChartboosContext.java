/*
 * Holds the state the extension's native functions share and maps the names the app calls to their
 * implementations. AIRWindowSurfaceViews fills the public fields, so functions that read them need
 * surfaceView to have run first. On dispose it ends the ad SDK and analytics sessions.
 */
package com.chartboost.sdk.air;

import android.widget.FrameLayout;

import com.adobe.air.AIRWindowSurfaceViews;
import com.adobe.air.KeyEventDate;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.chartboost.sdk.Chartboost;
import com.inmobi.air.IMCacheAd;
import com.inmobi.air.IMInterstitiaListener;
import com.inmobi.air.IMInterstitialAd;
import com.inmobi.air.IMNativeCode;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ChartboosContext extends FREContext {

    public IMCacheAd _interstitial = null;

    /**
     * Created by surfaceView and added over the activity by AndroidMediaStreams; the key views
     * live inside it.
     */
    public FrameLayout frame = null;

    public KeyEventDate configs = null;

    public ChartboostActivity chartboost = null;

    @Override
    public void dispose() {
        Chartboost.onPause(getActivity());
        Chartboost.onStop(getActivity());
        Chartboost.onDestroy(getActivity());
        MobclickAgent.onPause(getActivity());
        MobclickAgent.onKillProcess(getActivity());
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> hashMap = new HashMap<String, FREFunction>();
        hashMap.put("surfaceView", new AIRWindowSurfaceViews());
        hashMap.put("onDestory", new DestoryActivity());
        hashMap.put("showAds", new ShowInterstitial());
        hashMap.put("cbShowAds", new IMInterstitialAd());
        hashMap.put("showMore", new ShowMoreApps());
        hashMap.put("cbMoreApp", new CacheMoreApp());
        hashMap.put("cbIMListener", new IMInterstitiaListener());
        hashMap.put("cbIMcode", new IMNativeCode());
        return hashMap;
    }

    @Override
    public void dispatchStatusEventAsync(String code, String level)
            throws IllegalArgumentException, IllegalStateException {
        super.dispatchStatusEventAsync(code, level);
    }
}
