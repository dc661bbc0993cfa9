/*
 * Wraps the Chartboost SDK for the extension. Construction starts the SDK with the app id and
 * delegate, then preloads the Default interstitial and more-apps ads. The show methods display a
 * cached ad if one exists, caching another when online, and fall back from interstitial to
 * more-apps to the context's _interstitial. onBackPressed shows an exit ad, and the static quit
 * flag makes the delegate tell the app to close once that ad is dismissed.
 */
package com.chartboost.sdk.air;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

public class ChartboostActivity {

    /**
     * Set when an exit ad is shown; the next interstitial or more-apps dismissal clears it and
     * sends GameStatus ondestroy. It is static, so all instances share it.
     */
    public static boolean quit = false;

    private static final String appId = "YOUR_CHARTBOOST_APP_ID";
    private static final String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";

    protected ChartboosContext ctx;

    /**
     * Set when ShowInterstitial asks for an ad that is not cached yet, so only that load's
     * failure falls back, and not the startup preload's.
     */
    private boolean fallBack = false;

    /**
     * setDelegate must run before ChartboostLocation caches ads, so load failures reach delegate.
     */
    public void Chartboostinit() {
        Chartboost.startWithAppId(ctx.getActivity(), appId,
                appSignature);
        Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkAir);
        Chartboost.setImpressionsUseActivities(true);
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.setDelegate(delegate);
        //缓存;
        ChartboostLocation();
    }

    /**
     * fallBack is computed before caching, so it is true only when nothing was ready at the call.
     * The method then shows whatever is ready; if nothing was, the delegate's failure handler can
     * fall back.
     */
    public void ShowInterstitial() {
        fallBack = !Chartboost.hasInterstitial("Default");
        if (isNetworkConnected()) {
            Chartboost.cacheInterstitial("Default");
        }
        if (Chartboost.hasInterstitial("Default")) {

            Chartboost.showInterstitial("Default");
        }
    }

    /**
     * Tries more-apps, then the interstitial, then the context's _interstitial, stopping at the
     * first that is available; when online it first requests a fresh cache.
     */
    public void ShowMoreApps() {
        if (isNetworkConnected()) {
            Chartboost.cacheMoreApps("Default");
        }
        if (Chartboost.hasMoreApps("Default")) {
            Chartboost.showMoreApps("Default");
        } else if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        } else {
            ctx._interstitial.ShowInterstitial();
        }
    }

    /**
     * Construction initialises and starts the SDK at once through Chartboostinit.
     */
    public ChartboostActivity(ChartboosContext _ctx) {
        ctx = _ctx;
        Chartboostinit();
    }

    private ChartboostDelegate delegate = new ChartboostDelegate() {

        @Override
        public void didDismissInterstitial(String location) {

            if (quit) {
                quit = false;
                ctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
            }

        }

        @Override
        public void didDismissMoreApps(String location) {
            if (quit) {
                quit = false;
                ctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
            }

        }

        @Override
        public void didFailToLoadInterstitial(String location,
                                              CBError.CBImpressionError error) {

            // A failed interstitial load that ShowInterstitial asked for starts the more-apps
            // fallback chain.
            if (fallBack) {
                fallBack = false;
                ShowMoreApps();
            }
            super.didFailToLoadInterstitial(location, error);
        }

        @Override
        public void didFailToLoadMoreApps(String location,
                                          CBError.CBImpressionError error) {
            super.didFailToLoadMoreApps(location, error);
        }
    };

    /**
     * Returns true when the SDK handled the back press itself. Otherwise it shows an exit ad with
     * quit set, or sends GameStatus ondestroy at once if none is cached, and returns false.
     */
    public Boolean onBackPressed() {
        if (Chartboost.onBackPressed()) {
            return true;
        } else {
            if (Chartboost.hasInterstitial("Default")) {
                quit = true;
                Chartboost.showInterstitial("Default");

            } else if (Chartboost.hasMoreApps("Default")) {
                quit = true;
                Chartboost.showMoreApps("Default");
            } else {
                ctx.dispatchStatusEventAsync("GameStatus", "ondestroy");
            }
            return false;

        }
    }

    /**
     * Runs the SDK's activity lifecycle calls in order, then preloads both Default ads only when a
     * network is up.
     */
    public void ChartboostLocation() {
        Chartboost.onCreate(ctx.getActivity());
        Chartboost.onStart(ctx.getActivity());
        Chartboost.onResume(ctx.getActivity());
        if (isNetworkConnected()) {
            Chartboost.cacheInterstitial("Default");
            Chartboost.cacheMoreApps("Default");
        }

    }

    /**
     * A connecting network counts as connected; a null active network gives false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) ctx.getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
}
