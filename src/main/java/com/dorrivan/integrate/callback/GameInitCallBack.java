/*
 * Listener told whether SDK initialisation succeeded or failed.
 */
package com.dorrivan.integrate.callback;

/**
 * 初始化回调接口
 * 
 *
 */
public interface GameInitCallBack {
    public void initSuccess();
    public void initFail();
}
