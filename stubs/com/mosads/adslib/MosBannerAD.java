// Stand-in for the MosAds banner: no network here, so it has no fill until fill(true); a filled
// banner is one plain bar in its container.
package com.mosads.adslib;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class MosBannerAD {

    private static boolean filled = false;

    private final Activity activity;
    private final ViewGroup container;
    private final MosBannerADListener listener;
    private View bar;

    public MosBannerAD(Activity activity, ViewGroup container, MosBannerADListener listener) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
    }

    public static void fill(boolean hasFill) {
        filled = hasFill;
    }

    public void show() {
        if (!filled) {
            listener.onNoAD(new AdError(5004, "no ad fill"));
            return;
        }
        if (bar == null) {
            bar = new View(activity);
            bar.setBackgroundColor(Color.rgb(255, 160, 0));
            container.addView(bar, new ViewGroup.LayoutParams(640, 100));
        }
        listener.onADReceiv();
    }

    public void destroy() {
        if (bar != null) {
            container.removeView(bar);
            bar = null;
        }
    }
}
