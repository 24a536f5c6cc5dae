/*
 * Stand-in for Toutiao AppLog's tracker (com.applog.sdk.core, an analytics service not served
 * here): logs what it is given. Only the members the SDK calls.
 */
package com.applog.sdk.core;

import android.content.Context;
import android.util.Log;

public class ToutiaoTracker {

    static final String TAG = "ToutiaoTracker";

    public static void setDebug(boolean debug) {
        Log.i(TAG, "setDebug " + debug);
    }

    public static void init(TrackerConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
