/*
 * Stand-in for the chameleon host framework that loads channel plug-ins (a host program, not available
 * here), written from DiyibojuheChannelAPI's calls: the time in seconds.
 */
package com.ijunhai.sdk.common.util;

public class TimeUtil {

    public static long unixTime() {
        return System.currentTimeMillis() / 1000;
    }
}
