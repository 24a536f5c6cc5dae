/*
 * Stand-in for the chameleon host framework that loads channel plug-ins (a host program, not available
 * here), written from DiyibojuheChannelAPI's calls: the host server's addresses. The extra-info
 * address is the setting chameleon.extraInfoUrl (a system property), by default the stand-in server's.
 */
package com.ijunhai.sdk.common.util;

public class UrlInfo {

    public static String getExtraInfoUrl() {
        return System.getProperty("chameleon.extraInfoUrl", "http://127.0.0.1:18080/chameleon/extra_info");
    }
}
