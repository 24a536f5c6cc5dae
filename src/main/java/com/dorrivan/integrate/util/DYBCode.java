/*
 * Result and state codes reported for initialization, login, logout and payment, plus no-network,
 * uninitialized and not-logged-in states; values run from 0 to 11, each used once.
 */
package com.dorrivan.integrate.util;

public class DYBCode {

	public static final int CODE_NO_NETWORK = 0; //无网络
	public static final int CODE_INIT_SUCCESS = 1; //初始化成功
	public static final int CODE_INIT_FAIL = 2; //初始化失败
	public static final int CODE_LOGIN_SUCCESS = 3; //登录成功
	public static final int CODE_LOGIN_FAIL = 4; //登录失败
	public static final int CODE_LOGIN_TIMEOUT = 5; //登录超时
	public static final int CODE_UNINIT = 6; //未初始化
	public static final int CODE_LOGOUT_SUCCESS = 7; //注销成功
	public static final int CODE_LOGOUT_FAIL = 8; //注销失败

	public static final int CODE_PY_SUCCESS = 9; //充值成功
	public static final int CODE_PY_FAIL = 10; //充值失败
	public static final int CODE_UNLOGIN = 11; //未登录
}
