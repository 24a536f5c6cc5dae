/*
 * Forwards app lifecycle, registration and purchase events to the ToutiaoTracker analytics
 * library, using the app name, channel and aid held in SdkSession. submitAppInfo initializes the
 * tracker only when the app name is non-empty. The register, resume and pause calls check the same
 * condition, so they stay silent when initialization was skipped. submitPay has no such check.
 */
package com.dorrivan.gamecenter.sdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.applog.sdk.core.ToutiaoTracker;
import com.applog.sdk.core.TrackerConfigBuilder;
import com.applog.sdk.event.EventReporter;
import com.dorrivan.gamecenter.sdk.bean.SdkSession;

public class ToutiaoHelper {

    public static void submitAppInfo(Activity activity) {
        String appName = SdkSession.getInstance().getToutiaoAppName();
        String channel = SdkSession.getInstance().getToutiaoChannel();
        int aid = SdkSession.getInstance().getToutiaoAid();
        CommonUtils.logMessage("toutiaoAppName=" + appName + ",toutiaoChannel=" + channel + ",toutiaoAid=" + aid);
        // A null or empty app name skips initialization and shows the empty-parameter debug toast
        // instead.
        if (!TextUtils.isEmpty(appName)) {
            // Debug output is switched off before the config is built and passed to init.
            ToutiaoTracker.setDebug(false);

            TrackerConfigBuilder trackerConfigBuilder = TrackerConfigBuilder.create(activity)
                    .setAppName(appName)
                    .setChannel(channel)
                    .setAid(aid);
            ToutiaoTracker.init(trackerConfigBuilder.build());

            // Both outcome toasts are debug toasts, shown only when isPayEnabled().
            CommonUtils.showDebugToastResId(activity, ResourceUtils.getStringId("dyb_submit_toutiao_success"));
        } else {
            CommonUtils.showDebugToastResId(activity, ResourceUtils.getStringId("dyb_toutiao_param_empty"));
            Logger.log("toutiao param is empty");
        }
    }

    /**
     * 用户注册
     */
    public static void submitRegister(boolean success) {
        if (!TextUtils.isEmpty(SdkSession.getInstance().getToutiaoAppName())) {
            Logger.log("submit toutiao register");
            // Reports "mobile" as the registration method along with the success flag.
            EventReporter.reportRegister("mobile", success);
        }
    }

    public static void submitOnResume(Activity activity) {
        if (!TextUtils.isEmpty(SdkSession.getInstance().getToutiaoAppName())) {
            Logger.log("submit toutiao onResume");
            ToutiaoTracker.onResume(activity);
        }
    }

    public static void submitOnPause(Activity activity) {
        if (!TextUtils.isEmpty(SdkSession.getInstance().getToutiaoAppName())) {
            Logger.log("submit toutiao onPause");
            ToutiaoTracker.onPause(activity);
        }
    }

    /**
     * 头条提交支付接口
     */
    public static void submitPay(int money) {
        Logger.log("submit toutiao pay, money=" + String.valueOf(money));
        EventReporter.reportPurchase(null, null, null, 1, null, null, true, money);
    }

}
