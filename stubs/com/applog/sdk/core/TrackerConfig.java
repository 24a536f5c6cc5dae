/*
 * Stand-in for Toutiao AppLog's tracker settings (com.applog.sdk.core, an analytics service not
 * served here): what TrackerConfigBuilder builds for ToutiaoTracker.init.
 */
package com.applog.sdk.core;

public class TrackerConfig {

    final String appName;
    final String channel;
    final int aid;

    TrackerConfig(String appName, String channel, int aid) {
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "appName=" + appName + ", channel=" + channel + ", aid=" + aid;
    }
}
