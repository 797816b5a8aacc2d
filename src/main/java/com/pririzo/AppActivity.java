/*
 * Host activity that answers the platform calls declared by BaseActivity, routing ad requests to
 * the static Ads class and analytics events to MobclickAgent. Init sends a hide callback to Unity
 * and then calls Ads.init(this). That call must come before any show request, because Ads keeps
 * this activity as its context. Lifecycle callbacks forward to Ads and, on pause and resume, also
 * to MobclickAgent.
 */
package com.pririzo;

import android.os.Handler;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AppActivity extends BaseActivity {

    /**
     * These static methods give fixed answers: no notice is ever reported, the video play limit is
     * returned as -1, and CanPlayAds allows every path and tag.
     */
    public static boolean HasNotice() {
        return false;
    }

    public static void OpenNotice() {
    }

    public static int GetMaxPlayVideoTimes() {
        return -1;
    }

    public static boolean CanPlayAds(String path, int tag) {
        return true;
    }

    /**
     * Init
     */

    @Override
    protected void Init() {
        // Sent before Ads.init, ahead of any ad being shown.
        SendMessageToUnity("callback_didHideAdWithTag", "");
        Ads.init(this);
    }

    @Override
    public String GetChannel() {
        return "android_vigame";
    }

    @Override
    public void GameSignin() {
    }

    @Override
    public void Track(String event) {
        MobclickAgent.onEvent(this, event);
    }

    @Override
    public void Track(String event, String paramJson) {
        MobclickAgent.onEvent(this, event, paramJson);
    }

    @Override
    public void Track(String event, HashMap paramMap) {
        MobclickAgent.onEvent(this, event, paramMap);
    }

    @Override
    public boolean IsInterstitialAdAvailableForTag(String tag) {
        // Always true regardless of tag; the real 20 s throttle is applied by Ads.showVideoAds
        // when the show is requested.
        return true;
    }

    @Override
    public boolean IsIncentivizedAdAvailableForTag(String tag) {
        return Ads.isIncentReady();
    }

    @Override
    public void ShowInterstitialAdForTag(final String tag) {
        // The show runs 1000 ms later on the thread whose Looper this Handler binds to, and the
        // tag is not passed on.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Ads.showVideoAds();
            }
        }, 1000);
    }

    @Override
    public void ShowIncentivizedAdForTag(String tag) {
        Ads.showRewardVideo();
    }

    @Override
    public void ShowBanner(boolean top, String tag) {
    }

    @Override
    public void HideBanner() {
    }

    @Override
    public void QuitApp() {
        Ads.exitGame();
    }

    @Override
    public void RateByUrl() {
        Ads.rateGame();
    }

    @Override
    public void onStart() {
        super.onStart();
        Ads.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Ads.onStop(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Ads.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Ads.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onDestroy() {
        // Ads tears down its banner window before super.onDestroy() runs.
        Ads.onDestroy(this);
        super.onDestroy();
    }
}
