package com.chartboost.sdk.air;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

/**
 * The start: does the AIR runtime's part under Robolectric. It loads the extension, hands the
 * context an activity, calls the functions named in -Dcalls in order and prints each status event
 * and log line, then disposes the context and the extension.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FREExtension extension = new ChartboosExtension();
        extension.initialize();
        FREContext context = extension.createContext("");
        context.attach(activity, (code, level) ->
                System.out.println("status event: " + code + " " + level));
        Map<String, FREFunction> functions = context.getFunctions();
        for (String name : System.getProperty("calls", "surfaceView").split(",")) {
            FREFunction function = functions.get(name);
            System.out.println("call " + name);
            if (function == null) {
                System.out.println("no function named " + name);
                continue;
            }
            function.call(context, new FREObject[0]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        context.dispose();
        extension.dispose();
    }
}
