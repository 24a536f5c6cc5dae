/*
 * Umeng game analytics calls sit behind a singleton that is created on first use, and each call
 * runs only when the openUmeng SDK parameter parses as true. init reads the app key and channel
 * from the same SDK parameters, starts Umeng and sets the static hasInit flag. The page hooks
 * onResume and onPause need both that flag and the switch. Sign-in, sign-off and level reporting
 * check only the switch.
 */
package com.dorrivan.integrate.umeng;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivan.integrate.api.SDKDYB;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计sdk
 */
public class UmengSdk {
    private static final String OPEN_UMENG = "openUmeng";
    private static final String TAG = "UmengSdk";
    private static final String UMENG_APP_KEY = "umengAppKey";
    private static final String UMENG_CHANNEL = "umengChannel";
    private static UmengSdk instance;
    /**
     * Static, so the flag is shared by every caller; it becomes true only when init runs with the
     * switch on and is never reset.
     */
    private static boolean hasInit = false;

    private UmengSdk() {
    }

    public static UmengSdk getInstance() {
        if (instance == null) {
            instance = new UmengSdk();
        }
        return instance;
    }

    /**
     * 友盟的初始化
     *
     * @param activity
     */
    public void init(Activity activity) {
        if (openUmeng()) {
            UMConfigure.setLogEnabled(true);
            // UMConfigure.init gets the key and channel read from the SDK parameters, the phone
            // device type and an empty final string.
            UMConfigure.init(activity, getUmengAppKey(), getUmengChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
            hasInit = true;
        }
    }

    /**
     * 玩家登录
     *
     * @param playerId 玩家ID
     */
    public void onProfileSignIn(String playerId) {
        if (openUmeng()) {
            Log.e(TAG, "palyerId=" + playerId);
            // Unlike the page hooks, this call does not check hasInit, so it reaches UMGameAgent
            // whenever the switch is on, even if init never ran.
            UMGameAgent.onProfileSignIn(playerId);
        }
    }

    /**
     * 用户注销
     */
    public void onProfileSignOff() {
        if (openUmeng()) {
            Log.e(TAG, "onProfileSignOff");
            UMGameAgent.onProfileSignOff();
        }
    }

    /**
     * 页面统计 页面开始
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        // Page tracking stays off until init has run with the switch on; the switch is still read
        // again on each call.
        if (hasInit && openUmeng()) {
            Log.e(TAG, "onResume");
            UMGameAgent.onResume(activity);
        }
    }

    /**
     * 页面统计 页面结束
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        if (hasInit && openUmeng()) {
            Log.e(TAG, "onPause");
            UMGameAgent.onPause(activity);
        }
    }

    /**
     * 设置玩家等级
     *
     * @param level 玩家等级
     */
    public void setPlayerLevel(int level) {
        if (openUmeng()) {
            Log.e(TAG, "level=" + level);
            UMGameAgent.setPlayerLevel(level);
        }
    }

    private boolean openUmeng() {
        String umeng = SDKDYB.getInstance().getSDKParams().getValue(OPEN_UMENG);
        Log.e(TAG, "openUmen=" + umeng);
        // A null or empty value counts as off; otherwise Boolean.parseBoolean enables only a
        // case-insensitive "true", so "TRUE" turns Umeng on while "1" or "yes" leave it off. The
        // value is read again on every call, so the result follows the current SDK parameters.
        return TextUtils.isEmpty(umeng) ? false : Boolean.parseBoolean(umeng);
    }

    private String getUmengAppKey() {
        String umengAppKey = SDKDYB.getInstance().getSDKParams().getValue(UMENG_APP_KEY);
        Log.e(TAG, "umengAppKey=" + umengAppKey);
        return umengAppKey;
    }

    private String getUmengChannel() {
        String umengChannel = SDKDYB.getInstance().getSDKParams().getValue(UMENG_CHANNEL);
        Log.e(TAG, "umengChannel=" + umengChannel);
        return umengChannel;
    }
}
