/*
 * Listener for share outcomes: success, failure or cancel, none with data.
 */
package com.dorrivan.integrate.callback;

public interface GameShareCallBack {
    public void shareSuccess();
    public void shareFail();
    public void shareCancel();
}
