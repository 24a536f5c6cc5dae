/*
 * Stand-in for the chameleon host framework that loads channel plug-ins (a host program, not available
 * here), written from DiyibojuheChannelAPI's calls: the game's ids on the host's server, which the
 * host fills from the channel config (SingleSDK.initCfg).
 */
package com.ijunhai.sdk.common.util;

public class SdkInfo {

    private static final SdkInfo instance = new SdkInfo();
    private String gameId;
    private String paySign;

    public static SdkInfo getInstance() {
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
