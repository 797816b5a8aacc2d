// Stand-in for the MosAds interstitial: no network here, so it has no fill until fill(true); a
// filled one reports it was shown, then closed.
package com.mosads.adslib;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class MosInterstitialAD {

    private static boolean filled = false;

    private final MosInterAdListener listener;

    public MosInterstitialAD(Activity activity, MosInterAdListener listener) {
        this.listener = listener;
    }

    public static void fill(boolean hasFill) {
        filled = hasFill;
    }

    public void show() {
        if (!filled) {
            listener.onADError(new AdError(5004, "no ad fill"));
            return;
        }
        listener.onADShow();
        listener.onADClose();
    }
}
