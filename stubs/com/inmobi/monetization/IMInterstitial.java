// Stand-in for the InMobi ad SDK's interstitial: loading makes it ready, showing puts it on screen
// and uses it up.
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;

public class IMInterstitial {

    public enum State { INIT, READY, ACTIVE }

    private State state = State.INIT;

    public IMInterstitial(Activity activity, String appId) {
    }

    public void loadInterstitial() {
        state = State.READY;
        Log.i("InMobi", "interstitial loaded");
    }

    public void show() {
        if (state == State.READY) {
            state = State.ACTIVE;
            Log.i("InMobi", "show interstitial");
        }
    }

    public State getState() {
        return state;
    }
}
