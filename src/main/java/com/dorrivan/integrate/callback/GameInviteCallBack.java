/*
 * Listener for the three invite outcomes: success, failure, cancel.
 */
package com.dorrivan.integrate.callback;

public interface GameInviteCallBack {
    public void inviteSuccess();
    public void inviteFail();
    public void inviteCancel();
}
