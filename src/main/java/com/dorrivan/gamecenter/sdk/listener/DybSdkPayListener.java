/*
 * Receives the pay request's outcome, or the server's error message.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSdkPayListener {

    void onSuccess();

    void onFailed(String msg);
}
