package com.dorrivan.integrate.callback;

/**
 * 绑定区服回调接口
 *
 */
public interface GameBindZoneCallBack {
	/**
	 * 成功回调
	 */
	public void bindSuccess();
	/**
	 * 失败回调
	 */
	public void bindFail();
}
