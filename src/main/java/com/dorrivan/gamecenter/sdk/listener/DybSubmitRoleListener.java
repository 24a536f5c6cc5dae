/*
 * Receives the role report's outcome, or its error message.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSubmitRoleListener {

    void onSuccess();

    void onFailed(String msg);
}
