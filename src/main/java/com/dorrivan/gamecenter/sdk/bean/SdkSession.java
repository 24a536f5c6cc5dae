package com.dorrivan.gamecenter.sdk.bean;

import android.content.Context;

import com.dorrivan.gamecenter.sdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The gamecenter's settings, from assets/dyb_gamecenter.properties, and the Toutiao values the
 * channel hands on: the Toutiao app name (also the reports' app_id), its channel and its aid.
 */
public class SdkSession {

    private static final String SETTINGS_FILE = "dyb_gamecenter.properties";
    /**
     * Made on first use without locking.
     */
    private static SdkSession instance;
    private final Properties settings = new Properties();
    private String toutiaoAppName;
    private String toutiaoChannel;
    /**
     * This stays 0 until the channel sets it.
     */
    private int toutiaoAid;

    public static SdkSession getInstance() {
        if (instance == null) {
            instance = new SdkSession();
        }
        return instance;
    }

    public void init(Context context) {
        try {
            InputStream in = context.getAssets().open(SETTINGS_FILE);
            // Values are read as UTF-8, so non-ASCII settings survive.
            settings.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        } catch (IOException e) {
            // On a read error the settings stay empty. Every string getter then returns null and
            // isPayEnabled returns false.
            Logger.log("读取 " + SETTINGS_FILE + " 错误: " + e);
        }
    }

    public String getBaseUrl() {
        return settings.getProperty("baseUrl");
    }

    /** The key that signs the gamecenter server's requests. */
    public String getAppKey() {
        return settings.getProperty("appKey");
    }

    public String getChannelId() {
        return settings.getProperty("channelId");
    }

    public String getAppId() {
        return settings.getProperty("appId");
    }

    /** The game's id on the ad backend. */
    public String getGameUid() {
        return settings.getProperty("gameUid");
    }

    /** The ad backend's secret key. */
    public String getServerCode() {
        return settings.getProperty("serverCode");
    }

    /** Shows the gamecenter's debug toasts. */
    public boolean isPayEnabled() {
        // A missing or non-"true" value gives false.
        return Boolean.parseBoolean(settings.getProperty("payEnabled"));
    }

    /** The current time in seconds. */
    public String getTimestamp() {
        // Milliseconds are divided down, so 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getToutiaoAppName() {
        return toutiaoAppName;
    }

    public void setToutiaoAppName(String toutiaoAppName) {
        this.toutiaoAppName = toutiaoAppName;
    }

    public String getToutiaoChannel() {
        return toutiaoChannel;
    }

    public void setToutiaoChannel(String toutiaoChannel) {
        this.toutiaoChannel = toutiaoChannel;
    }

    public int getToutiaoAid() {
        return toutiaoAid;
    }

    public void setToutiaoAid(int toutiaoAid) {
        this.toutiaoAid = toutiaoAid;
    }
}
