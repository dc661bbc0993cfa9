// Stand-in for the Umeng analytics SDK's session calls: it keeps whether a session is open.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static boolean sessionOpen;

    public static void onResume(Context context) {
        sessionOpen = true;
        Log.i("Umeng", "session resumed with app key " + AnalyticsConfig.appKey);
    }

    public static void onPause(Context context) {
        sessionOpen = false;
        Log.i("Umeng", "session paused");
    }

    public static void onKillProcess(Context context) {
        Log.i("Umeng", "process end reported" + (sessionOpen ? " with a session open" : ""));
    }
}
