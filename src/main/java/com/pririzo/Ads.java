/*
 * Drives ad display for the Unity host activity: a bottom-centred banner in its own window, Unity
 * Ads video and rewarded placements, and a MosInterstitialAD fallback. init must run first,
 * because the show methods read the static mContext and banner fields it sets. Video and
 * interstitial requests are throttled by lastAdTime, which is refreshed whenever an ad shows,
 * closes or finishes. Reward completion reaches Unity as three SendMessageToUnity callbacks. The
 * lifecycle hooks show a deferred interstitial on resume and tear down the banner window on
 * destroy.
 */
package com.pririzo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mosads.adslib.MosBannerAD;
import com.mosads.adslib.MosBannerADListener;
import com.mosads.adslib.MosInterAdListener;
import com.mosads.adslib.MosInterstitialAD;
import com.mosads.adslib.Splash.MosSplashActivity;
import com.qq.e.comm.util.AdError;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

public class Ads {

    static AppActivity mContext;  // unity host activity

    static String TAG = "crazyAds";

    static MosBannerAD mBannerAd = null;    // banner ad

    static RelativeLayout bannerShowArea = null;    // banner window

    /**
     * Starts at class-load time, so the first throttled video can show only once adsInterval has
     * passed after loading. It is refreshed by interstitial show and close and by every Unity Ads
     * finish.
     */
    static double lastAdTime = System.currentTimeMillis();

    /**
     * Minimum gap in milliseconds between throttled ads. With lastAdTime at 100000, a request at
     * 115000 is skipped (15000 < 20000) and one at 121000 goes through.
     */
    private static final double adsInterval = 20000f;

    private static final String unityAdsAppid = "UNITY_GAME_ID";

    /**
     * Set only when a rewarded request falls back to the splash activity; onResume clears it and
     * shows one interstitial.
     */
    private static boolean isShowSplash = false;     // 是否显示闪屏开屏广告

    // 初始化
    public static void init(AppActivity context) {
        // Stored before the init helpers run, because they use it as the context for the window
        // manager and the ad constructors.
        mContext = context;
        initBannerAd();
        initInterstitial();
        initVideoAds();
        // UnityAds.isReady checks made later depend on this initialization, and results arrive
        // through mIUnityAdsListener.
        UnityAds.initialize(mContext, unityAdsAppid, mIUnityAdsListener);
    }

    /**
     * 初始化Banner广告
     */
    private static void initBannerAd() {
        // The banner lives in a container added directly to the window manager, so it sits in its
        // own window above the game.
        bannerShowArea = new RelativeLayout(mContext.getApplicationContext());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // FLAG_NOT_FOCUSABLE keeps the overlay from taking key input focus away from the game
        // activity.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        ViewManager mWindowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // This window view must be removed again; onDestroy does so and nulls bannerShowArea.
        mWindowManager.addView(bannerShowArea, params);

        // 创建banner实例
        mBannerAd = new MosBannerAD(
                mContext, bannerShowArea, new MosBannerADListener() {
            @Override
            public void onADReceiv() {
                Log.d(TAG, "banner: onADReceiv");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.d(TAG, "onNoAD, " + error.getErrorCode() + ", " + error.getErrorMsg());
                // 延迟15s加载Banner广告
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (mBannerAd != null) {
                            mBannerAd.show();
                        }
                    }
                }, 15000);
            }

            @Override
            public void onADClosed() {
                Log.d(TAG, "banner: onADClosed");
            }
        }
        );
        // 显示
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mBannerAd != null) {
                    mBannerAd.show();
                }
            }
        }, 8000);
    }

    /**
     * 初始化插屏广告
     */
    private static void initInterstitial() {
    }

    /**
     * Prefers the Unity "video" placement and builds a new MosInterstitialAD only when that
     * placement is not ready. It is not throttled itself, so callers such as showVideoAds and
     * onResume decide when it runs.
     */
    private static void showInterstitial() {
        Log.d(TAG, "showInterstitial");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UnityAds.isReady("video")) {
                    UnityAds.show(mContext, "video");
                } else {
                    MosInterstitialAD mInterAd = new MosInterstitialAD(mContext,
                            new MosInterAdListener() {
                                @Override
                                public void onADError(AdError error) {
                                    Log.d(TAG, "inter: onADError, " + error.getErrorMsg());
                                }

                                @Override
                                public void onADShow() {
                                    Log.d(TAG, "inter: onADShow");
                                    // The throttle is reset on show and again on close, so the
                                    // next throttled request waits a full adsInterval from the
                                    // close.
                                    lastAdTime = System.currentTimeMillis();
                                }

                                @Override
                                public void onADClose() {
                                    Log.d(TAG, "inter: onADClose");
                                    lastAdTime = System.currentTimeMillis();
                                }

                                @Override
                                public void onADClick() {
                                    Log.d(TAG, "inter: onADClick");
                                }
                            }
                    );
                    if (mInterAd != null) {
                        mInterAd.show();
                    }
                }
            }
        });
    }

    /**
     * show video ads
     */
    public static void showVideoAds(){
        Log.d(TAG, "showVideoAds");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Throttle check: a call 5000 ms after the last ad shows no full-screen ad but
                // still re-shows the banner below.
                double curTime = System.currentTimeMillis();
                if(curTime - lastAdTime >= adsInterval){
                    if(UnityAds.isReady("video")){
                        UnityAds.show(mContext, "video");
                    } else{
                        // showInterstitial re-checks the video placement just found not ready, so
                        // this path normally ends in the Mos interstitial.
                        showInterstitial();
                    }
                }
                // The banner is re-shown on every call, whether or not a full-screen ad was
                // allowed.
                if(mBannerAd != null){
                    mBannerAd.show();
                }
            }});
    }

    /**
     * 初始化广告视频
     */
    private static void initVideoAds() {
    }

    /**
     * 判断奖励视频是否可显示
     *
     * @return true , false
     */
    public static boolean isIncentReady() {
        // Reports ready whenever a network is connected or connecting; showRewardVideo has its own
        // fallback when no Unity placement is ready.
        return isNetworkConnected(mContext);
    }

    /**
     * 显示奖励视频
     */
    public static void showRewardVideo() {
        Log.d(TAG, "showRewardVideo");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (UnityAds.isReady("rewardedVideo")) {
                    UnityAds.show(mContext, "rewardedVideo");
                } else {
                    // Records that the splash was opened, so onResume shows an interstitial when
                    // the host activity returns to the foreground.
                    isShowSplash = true;
                    Intent mainIntent = new Intent(mContext, MosSplashActivity.class);
                    mContext.startActivity(mainIntent);
                    // In this branch the reward callbacks are sent right after starting the
                    // splash, without waiting for it to finish.
                    onReceiveRewardAds();
                }
            }
        });
    }

    /**
     * 收到广告奖励, 结束
     */
    private static void onReceiveRewardAds() {
        // Unity callback
        mContext.SendMessageToUnity("callback_didShowAdWithTag", "");
        // These three messages always go together, in show, complete, hide order, each with an
        // empty argument.
        mContext.SendMessageToUnity("callback_didCompleteAdWithTag", "");
        mContext.SendMessageToUnity("callback_didHideAdWithTag", "");
    }

    // 广告start
    public static void onStart(Activity context) {
    }

    public static void onStop(Activity context) {
    }

    public static void onPause(Activity context) {
    }

    // 广告Resume
    public static void onResume(Activity context) {
        // 展示插屏广告
        if (isShowSplash) {
            // Cleared before showing, so a later resume does not show another interstitial.
            isShowSplash = false;
            showInterstitial();
        }
    }

    // 广告Destroy
    public static void onDestroy(Activity context) {
        // Nulling the fields turns pending delayed show tasks and a repeated onDestroy call into
        // no-ops.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        // Uses the passed activity's window manager to remove the container added in initBannerAd.
        if (bannerShowArea != null) {
            ((ViewManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .removeView(bannerShowArea);
            bannerShowArea = null;
        }
    }

    // 退出游戏回调
    public static void exitGame() {
        mContext.finish();
    }

    // 好评回调
    public static void rateGame() {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "market://details?id=" + UnityPlayer.currentActivity.getPackageName())));
    }

    /**
     * 判断当前网络是否连接
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Counts a connecting network as available, so this can return true before traffic
        // actually flows.
        return ni != null && ni.isConnectedOrConnecting();
    }

    // unity ads listener
    private static final IUnityAdsListener mIUnityAdsListener = new IUnityAdsListener() {
        public void onUnityAdsReady(final String placementId) {
            Log.d(TAG, "onUnityAdsReady, " + placementId);
        }

        public void onUnityAdsStart(String placementId) {
            Log.d(TAG, "onUnityAdsStart, " + placementId);
        }

        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            Log.d(TAG, "onUnityAdsFinish, " + placementId + ", " + result.toString());
            // Every finished Unity ad, whatever its placement or result, restarts the throttle.
            lastAdTime = System.currentTimeMillis();
            // Rewards only a fully completed rewardedVideo; skipped or errored plays send nothing
            // to Unity.
            if (placementId.equals("rewardedVideo") && result == UnityAds.FinishState.COMPLETED) {
                onReceiveRewardAds();
            }
        }

        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d(TAG, "onUnityAdsError, " + error.toString() + ", " + message);
        }
    };
}
