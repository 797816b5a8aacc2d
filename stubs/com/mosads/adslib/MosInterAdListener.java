// Stand-in for the MosAds interstitial listener.
package com.mosads.adslib;

import com.qq.e.comm.util.AdError;

public interface MosInterAdListener {

    void onADError(AdError error);

    void onADShow();

    void onADClose();

    void onADClick();
}
