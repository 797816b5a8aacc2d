/*
 * Drives the ad logic through UBridge's static calls, as the game does, then checks three things:
 * the app's ad log tagged crazyAds, the banner's window and the Unity callbacks. Time moves only
 * when a test idles Robolectric's paused main looper, so each delay the ads wait on is stepped
 * exactly. Fill is switched on per test through the test networks' static state; noFill turns the
 * two MosAds flags off again afterwards.
 */
package com.pririzo;

import static com.pririzo.AppActivityTest.bannerArea;
import static com.pririzo.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mosads.adslib.MosBannerAD;
import com.mosads.adslib.MosInterstitialAD;
import com.mosads.adslib.Splash.MosSplashActivity;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The banner, the interstitial and the rewarded video, as the game asks for them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pririzo")
public class AdsTest {

    /**
     * UnitySendMessage is logged as object.method(message), and these callbacks carry an empty
     * message, which gives the bare parentheses.
     */
    private static final String SHOW = "UBridge.callback_didShowAdWithTag()";
    private static final String COMPLETE = "UBridge.callback_didCompleteAdWithTag()";
    private static final String HIDE = "UBridge.callback_didHideAdWithTag()";

    private ActivityController<AppActivity> app;
    /**
     * Main-looper time taken just before setup, so idleUntil can count from the activity's
     * creation.
     */
    private long started;

    @Before
    public void launch() {
        started = SystemClock.uptimeMillis();
        app = Robolectric.buildActivity(AppActivity.class).setup();
        // as in a fresh game process, the 20 s between full-screen ads start now (the app's
        // System.currentTimeMillis() is this clock under Robolectric)
        Ads.lastAdTime = SystemClock.uptimeMillis();
    }

    @After
    public void noFill() {
        // These flags are static and would otherwise carry a fill into the next test.
        MosBannerAD.fill(false);
        MosInterstitialAD.fill(false);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the app until that long after its start, give or take Robolectric's frame times. */
    private void idleUntil(long sinceStart) {
        // Worked example: if setup used 16 ms, idleUntil(8100) idles 8084 ms, ending 8.1 s after
        // started.
        idle(started + sinceStart - SystemClock.uptimeMillis());
    }

    private static int count(String message) {
        return Collections.frequency(logs("crazyAds"), message);
    }

    @Test
    public void bannerShowsAfterEightSecondsAndGoesWithTheActivity() {
        RelativeLayout area = bannerArea(app.get());
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) area.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, place.gravity);
        MosBannerAD.fill(true);
        // Even with fill, nothing is placed 7.9 s in; by 8.1 s the first request has added the
        // test network's single bar.
        idleUntil(7900);
        assertEquals(0, area.getChildCount());
        idleUntil(8100);
        assertEquals(1, count("banner: onADReceiv"));
        assertEquals(1, area.getChildCount());
        // Tearing the activity down takes the bar out again.
        app.pause().stop().destroy();
        assertEquals(0, area.getChildCount());
    }

    @Test
    public void bannerWithoutFillIsTriedAgainFifteenSecondsLater() {
        String noAd = "onNoAD, 5004, no ad fill";
        idleUntil(8100);
        // The first request comes at 8 s and the retry 15 s later, at 23 s, so there is one miss
        // at 23.0 s and two at 23.2 s.
        assertEquals(1, count(noAd));
        idleUntil(23000);
        assertEquals(1, count(noAd));
        idleUntil(23200);
        assertEquals(2, count(noAd));
    }

    @Test
    public void interstitialWaitsTwentySecondsAfterTheLastFullScreenAd() {
        assertTrue(UBridge.IsInterstitialAdAvailableForTag("level"));
        MosInterstitialAD.fill(true);
        // Not shown, since launch set lastAdTime to now and 20 s have not passed.
        UBridge.ShowInterstitialAdForTag("level");
        idle(1000);
        assertEquals(0, count("showInterstitial"));
        assertEquals(1, count("onNoAD, 5004, no ad fill")); // the banner is shown with each request

        idle(19000);
        UBridge.ShowInterstitialAdForTag("level");
        // onADShow comes exactly 1 s after this request, which is made 20 s in.
        idle(999);
        assertEquals(0, count("inter: onADShow"));
        idle(1);
        assertEquals(1, count("inter: onADShow"));

        // its show and close restart the 20 s
        UBridge.ShowInterstitialAdForTag("level");
        idle(1000);
        // The third request, made right after that show and close, adds no second
        // showInterstitial.
        assertEquals(1, count("showInterstitial"));

        idle(20000);
        // With Unity's video placement ready, the next allowed interstitial plays it, and no
        // further showInterstitial is logged.
        UnityAds.fill("video", UnityAds.FinishState.SKIPPED);
        UBridge.ShowInterstitialAdForTag("level");
        idle(1000);
        assertEquals(1, count("onUnityAdsStart, video"));
        assertEquals(1, count("showInterstitial"));
    }

    @Test
    public void rewardedVideoIsOfferedOnlyWithANetwork() {
        assertTrue(UBridge.IsIncentivizedAdAvailableForTag("coins"));
        ConnectivityManager cm = (ConnectivityManager) app.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Robolectric starts with an active network; clearing it makes the offer false.
        assertFalse(UBridge.IsIncentivizedAdAvailableForTag("coins"));
    }

    @Test
    public void rewardedVideoRewardsOnlyWhenWatchedToTheEnd() {
        UnityAds.fill("rewardedVideo", UnityAds.FinishState.SKIPPED);
        UBridge.ShowIncentivizedAdForTag("coins");
        // A skipped video only tells the game the ad was hidden, with no show and no completion.
        assertEquals(List.of(HIDE), logs("Unity"));

        UnityAds.fill("rewardedVideo", UnityAds.FinishState.COMPLETED);
        UBridge.ShowIncentivizedAdForTag("coins");
        // The first HIDE stays in the log; the completed video adds show, complete and hide, and
        // no splash is started.
        assertEquals(List.of(HIDE, SHOW, COMPLETE, HIDE), logs("Unity"));
        assertEquals(null, shadowOf(app.get()).getNextStartedActivity());
    }

    @Test
    public void rewardedVideoNotReadyOpensTheSplashRewardsAndShowsOneInterstitialOnReturn() {
        UBridge.ShowIncentivizedAdForTag("coins");
        // No placement is ready, so the splash activity is opened instead.
        Intent splash = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(MosSplashActivity.class.getName(), splash.getComponent().getClassName());
        // The game is rewarded at once, before the splash comes back.
        assertEquals(List.of(HIDE, SHOW, COMPLETE, HIDE), logs("Unity"));
        assertEquals(0, count("showInterstitial"));

        app.pause().resume();
        // Only the first return after the splash shows an interstitial.
        assertEquals(1, count("showInterstitial"));
        app.pause().resume();
        assertEquals(1, count("showInterstitial"));
    }
}
