package com.dorrivan.integrate.callback;

/**
 * 账号切换回调接口
 *
 */
public interface SDKSwitchCallBack {
    /**
     * 账号进行切换的回调
     */
    public void doSwitch();
}
