// Stand-in for the MosAds splash ad: with no ad to show, it closes at once.
package com.mosads.adslib.Splash;

import android.app.Activity;
import android.os.Bundle;

public class MosSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
