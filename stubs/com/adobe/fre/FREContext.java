// Stand-in for the AIR runtime's FREContext. The runtime that loads the extension hands each
// context its activity and the ActionScript side that receives the context's status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {

    private Activity activity;
    private BiConsumer<String, String> actionScript;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    /** The runtime's part: the activity the context runs in and the receiver of its events. */
    public void attach(Activity activity, BiConsumer<String, String> actionScript) {
        this.activity = activity;
        this.actionScript = actionScript;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Hands the event to the ActionScript side; it may be called from any thread. */
    public void dispatchStatusEventAsync(String code, String level)
            throws IllegalArgumentException, IllegalStateException {
        actionScript.accept(code, level);
    }
}
