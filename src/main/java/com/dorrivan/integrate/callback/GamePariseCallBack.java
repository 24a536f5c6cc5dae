/*
 * Three-outcome listener for a parise action: success, failure, cancel, without data.
 */
package com.dorrivan.integrate.callback;

public interface GamePariseCallBack {
    public void pariseSuccess();
    public void pariseFail();
    public void pariseCancel();
}
