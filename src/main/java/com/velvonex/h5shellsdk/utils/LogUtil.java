package com.velvonex.h5shellsdk.utils;

import android.util.Log;

/**
 * Log output of the H5 shell SDK, under one tag.
 */
public class LogUtil {

    private static final String TAG = "H5ShellSDK";

    /**
     * Every message goes out at debug level. There is no other level here.
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
