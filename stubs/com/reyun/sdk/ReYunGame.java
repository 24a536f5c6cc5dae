/*
 * Stand-in for ReYun's game tracking SDK (com.reyun.sdk.ReYunGame, an analytics service not served
 * here): logs what it is given. Only the members the SDK calls. isAppOnForeground answers from the
 * app's real process state.
 */
package com.reyun.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

public class ReYunGame {

    private static final String TAG = "ReYunGame";

    public enum AccountType { ANONYMOUS }

    public enum Gender { UNKNOWN }

    public enum PaymentType { FREE }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "init appKey=" + appKey + ", channelId=" + channelId);
    }

    public static boolean isAppOnForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static void startHeartBeat(Context context) {
        Log.i(TAG, "startHeartBeat");
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, String age,
                                                String serverId, String roleName) {
        Log.i(TAG, "register accountId=" + accountId + ", accountType=" + accountType + ", serverId=" + serverId
                + ", roleName=" + roleName);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String roleName,
                                             Gender gender, String age) {
        Log.i(TAG, "login accountId=" + accountId + ", level=" + level + ", serverId=" + serverId
                + ", roleName=" + roleName);
    }

    public static void setPaymentStart(String transactionId, String paymentType, String currencyType,
                                       float currencyAmount, float virtualCoinAmount, String iapName, long iapAmount) {
        Log.i(TAG, "paymentStart transactionId=" + transactionId + ", paymentType=" + paymentType + ", "
                + currencyAmount + " " + currencyType + ", iapName=" + iapName + ", iapAmount=" + iapAmount);
    }
}
