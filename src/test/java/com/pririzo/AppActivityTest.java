/*
 * Starts AppActivity under Robolectric before each test and checks what it tells the game, what
 * reaches analytics and which intents it fires. The static helpers are shared with AdsTest: logs
 * lists the message text for one log tag in order, and bannerArea finds the banner's separate
 * window.
 */
package com.pririzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The start, and what AppActivity joins to Umeng and Ads. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pririzo")
public class AppActivityTest {

    private ActivityController<AppActivity> app;

    @Before
    public void launch() {
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The banner's own window, which the window manager holds beside the activity's. */
    static RelativeLayout bannerArea(AppActivity activity) {
        // The activity's own window root is a FrameLayout, so the first RelativeLayout found is
        // the banner's window; null means that window was never added.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view instanceof RelativeLayout) {
                return (RelativeLayout) view;
            }
        }
        return null;
    }

    @Test
    public void startRegistersTheBridgeTellsTheGameAndAddsTheBannerWindow() {
        assertEquals("android_vigame", UBridge.GetChannel());
        // Startup sends the game exactly one hide callback.
        assertEquals("[UBridge.callback_didHideAdWithTag()]", logs("Unity").toString());
        assertNotNull(bannerArea(app.get()));
    }

    @Test
    public void analyticsReachUmengAsKeyValuePairs() {
        UBridge.AnalyticsCustom("e", "a,A,b,B,c");
        UBridge.AnalyticsCustom("e", "k,1,k,2, s, t");
        UBridge.AnalyticsCustom("e", "");
        UBridge.AnalyticsCustom("e", null);
        UBridge.AnalyticsCustomSingleParam("e", "x,y");
        app.pause();
        // Worked example: a,A,b,B,c pairs a=A and b=B and drops the odd c; the repeated k keeps
        // its last value 2, and the spaces stay in both key and value; empty and null give bare
        // events; the single-param form passes x,y whole as a label. resume comes from setup, and
        // pause from app.pause().
        assertEquals("[resume, event e {a=A, b=B}, event e { s= t, k=2}, event e, event e,"
                + " event e x,y, pause]", logs("Umeng").toString());
    }

    @Test
    public void rateOpensTheStorePageOfTheApp() {
        UBridge.RateByUrl();
        Intent rate = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a market URI by app id, not a web page.
        assertEquals("market://details?id=com.velneza.qgdzw.z", rate.getDataString());
    }

    @Test
    public void quitClosesTheGame() {
        UBridge.QuitApp();
        // isFinishing shows that finish() was called on the activity.
        assertTrue(app.get().isFinishing());
    }
}
