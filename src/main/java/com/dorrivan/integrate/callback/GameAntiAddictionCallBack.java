package com.dorrivan.integrate.callback;

/**
 * 防沉迷认证回调接口
 *
 */
public interface GameAntiAddictionCallBack {
    /**
     * 设置沉迷信息回调
     */
    public void doAntiAddiction();

    /**
     * 验证通过回调
     */
    public void onVerifiedSucc();

    /**
     * 验证失败回调
     */
    public void onFail();
}
