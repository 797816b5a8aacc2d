// Stand-in for Umeng analytics: no server here, so each report is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "Umeng";

    /**
     * Only logs and ignores the context, unlike Umeng's agent, which records session and event
     * data for upload.
     */
    public static void onResume(Context context) {
        Log.i(TAG, "resume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause");
    }

    public static void onEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i(TAG, "event " + event + " " + label);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }
}
