// Stand-in for the InMobi ad SDK's entry point: it only records that the SDK was started.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {
    public static void initialize(Activity activity, String appId) {
        Log.i("InMobi", "initialized with app id " + appId);
    }
}
