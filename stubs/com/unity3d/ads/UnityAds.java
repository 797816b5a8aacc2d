// Stand-in for the Unity Ads network: there is no network here, so no placement is ready until
// fill() names one and how its viewer will finish.
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static IUnityAdsListener listener;

    private static final Map<String, FinishState> ready = new HashMap<String, FinishState>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    /** Makes the placement ready; its next show finishes in the given state. */
    public static void fill(String placementId, FinishState finish) {
        ready.put(placementId, finish);
        listener.onUnityAdsReady(placementId);
    }

    public static boolean isReady(String placementId) {
        return ready.containsKey(placementId);
    }

    public static void show(Activity activity, String placementId) {
        FinishState finish = ready.remove(placementId);
        if (finish != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, finish);
        }
    }
}
