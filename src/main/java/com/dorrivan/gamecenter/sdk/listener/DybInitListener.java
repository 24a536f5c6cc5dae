/*
 * Receives init's outcome: the ACTIVATE report's success, or its error message.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybInitListener {

    void onSuccess();

    void onFailed(String msg);
}
