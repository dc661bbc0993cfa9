// Stand-in for the Umeng analytics SDK's configuration: it keeps the app key.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

    static String appKey;

    public static void setAppkey(String key) {
        appKey = key;
        Log.i("Umeng", "app key " + key);
    }
}
