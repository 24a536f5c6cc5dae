/*
 * Told the game may exit, once the EXIT report answers.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSdkExitListener {

    void exit();
}
