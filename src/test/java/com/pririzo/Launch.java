/*
 * Runs the app for 30 s of main-looper time with every log line printed to standard out, then
 * pauses, stops and destroys it; it asserts nothing.
 */
package com.pririzo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** Starts the game's activity as Android does, with its log on the console (README). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pririzo")
public class Launch {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // Thirty seconds covers the banner's first request at 8 s and its retry at 23 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        app.pause().stop().destroy();
    }
}
