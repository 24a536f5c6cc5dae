/*
 * Listener told whether an information change succeeded or failed.
 */
package com.dorrivan.integrate.callback;

/**
 * 信息修改回调接口
 *
 */
public interface GameSetDataBack {
    public void setDataSuccess();
    public void setDataFail();
}
