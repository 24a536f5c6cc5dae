/*
 * Stand-in for the chameleon host framework that loads channel plug-ins (a host program, not available
 * here), written from DiyibojuheChannelAPI's calls: the host's log, handing on to android.util.Log.
 */
package com.ijunhai.sdk.common.util;

public class Log {

    private static final String TAG = "ijunhai";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
