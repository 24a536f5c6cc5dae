package com.velvonex.sdk.analysis.util;

/**
 * Log output of the analysis SDK, under one tag.
 */
public class Log {

    private static final String TAG = "JHAnalysis";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    /**
     * Uses the same tag as debug lines, so one filter shows both.
     */
    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
