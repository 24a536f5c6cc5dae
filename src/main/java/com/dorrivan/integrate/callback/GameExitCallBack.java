package com.dorrivan.integrate.callback;

/**
 * 退出回调接口
 * 
 *
 */
public interface GameExitCallBack {
	/**
	 * 取消退出 
	 */
	public void cancelExit();
	/**
	 * 确定退出游戏
	 */
	public void didExit();
}
