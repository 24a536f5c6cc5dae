/*
 * Stand-in for Toutiao AppLog's settings builder (com.applog.sdk.core, an analytics service not
 * served here). Only the members the SDK calls.
 */
package com.applog.sdk.core;

import android.content.Context;

public class TrackerConfigBuilder {

    private String appName;
    private String channel;
    private int aid;

    public static TrackerConfigBuilder create(Context context) {
        return new TrackerConfigBuilder();
    }

    public TrackerConfigBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TrackerConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TrackerConfigBuilder setAid(int aid) {
        this.aid = aid;
        return this;
    }

    public TrackerConfig build() {
        return new TrackerConfig(appName, channel, aid);
    }
}
