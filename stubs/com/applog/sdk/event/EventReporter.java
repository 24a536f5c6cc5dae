/*
 * Stand-in for Toutiao AppLog's event reporter (com.applog.sdk.event, an analytics service not
 * served here): logs what it is given. Only the members the SDK calls.
 */
package com.applog.sdk.event;

import android.util.Log;

public class EventReporter {

    private static final String TAG = "ToutiaoTracker";

    public static void reportRegister(String method, boolean success) {
        Log.i(TAG, "register method=" + method + ", success=" + success);
    }

    public static void reportPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                      String paymentChannel, String currency, boolean success, int currencyAmount) {
        Log.i(TAG, "purchase amount=" + currencyAmount + ", success=" + success);
    }
}
