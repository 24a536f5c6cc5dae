/*
 * Reads connectivity and SIM state from Android system services for the given context; each method
 * is a single stateless query.
 */
package com.dorrivan.integrate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetWorkUtil {
    /**
     * 网络是否可用
     *
     * @param context
     * @return true : 可用
     * false : 不可用
     */
    public static boolean isNetworkConnect(Context context) {
        // Only a CONNECTED active network counts; CONNECTING, SUSPENDED and other states, or no
        // active network at all, give false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state != NetworkInfo.State.DISCONNECTED) {
                return state == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }


    /**
     * 是否wifi连接状态
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnect(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the TYPE_WIFI lookup, which may return null on newer API levels: not connected.
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }

    /**
     * 获取当前SIM卡的运营商（MCC+MNC）
     *
     * @return
     */
    public static String getMobileOperators(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays null only when no TelephonyManager is available; otherwise the value from
        // getSimOperator is returned as is.
        String operators = null;
        if (telephonyManager != null) {
            operators = telephonyManager.getSimOperator();
        }
        return operators;
    }
}
