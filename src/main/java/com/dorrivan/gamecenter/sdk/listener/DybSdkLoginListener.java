/*
 * Receives login's outcome: user id, token, first-login flag, or an error.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSdkLoginListener {

    void onSuccess(long userId, String userToken, boolean isFirstLogin);

    void onFailed(String msg);
}
