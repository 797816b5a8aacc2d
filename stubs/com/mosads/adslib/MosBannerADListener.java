// Stand-in for the MosAds banner listener.
package com.mosads.adslib;

import com.qq.e.comm.util.AdError;

public interface MosBannerADListener {

    void onADReceiv();

    void onNoAD(AdError error);

    void onADClosed();
}
