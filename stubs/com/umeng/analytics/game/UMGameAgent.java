/*
 * Stand-in for Umeng's game analytics (an analytics service, not served by any registry these
 * machines reach): it only logs the events it is given.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    public static void init(Context context) {
        Log.i(TAG, "init");
    }

    public static void setScenarioType(Context context, MobclickAgent.EScenarioType type) {
        Log.i(TAG, "scenario " + type);
    }

    public static void onProfileSignIn(String playerId) {
        Log.i(TAG, "sign in " + playerId);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "sign off");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context);
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "level " + level);
    }
}
