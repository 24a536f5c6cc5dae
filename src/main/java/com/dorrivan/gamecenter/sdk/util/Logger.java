/*
 * Writes the SDK's messages to logcat at info level under one tag.
 */
package com.dorrivan.gamecenter.sdk.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "DYB_GAMECENTER";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
