/*
 * Integer codes shared by the integration layer: handling results, request types, platform app
 * ids, role events from entering the game to exit, payment results and modes, and anti-addiction
 * restriction codes.
 */
package com.dorrivan.integrate.util;

public class ConstantUtil {
	/** 渠道相关的常量 */
	public static final String TAG = "";
	public static final String DBY_SDK_VERSION = "";
	public static final int HANDLE_SUCCESS = 0;
	public static final int HANDLE_FAIL = 1;
	public static final int HANDLER_NETWORK_ERROR = 2;
	public static final int TYPE_USER = 0;
	public static final int TYPE_PY = 1;
	public static final int TYPE_SHARE = 2;
	public static final int APP_BAIDU = 1001; // 百度互娱
	public static final int APP_UC = 1002; // UC
	
	public static final int ENTER_GAME = 1;
	public static final int CREATE_ROLE = 2;
	public static final int LEVEL_UP = 3;
	public static final int EXIT = 4;
	
	/**
	 * Numbers repeat across groups, e.g. PY_RESULT_CANCEL and APP_BAIDU are both 1001, so a code
	 * only has meaning together with the call that produced it.
	 */
	public static final int PY_RESULT_OK = 1000;
	public static final int PY_RESULT_CANCEL = 1001;
	
	/**
	 * 充值方式
	 */
	public static final int PY_BY_WAP_MODE = 1;
	
	/**
	 * 防沉迷设置码
	 */
	public static final int ACCESS_CONFINE_DEVICE_NO = 1030;
	public static final int ACCESS_CONFINE_IP_ADDRESS = 1031;
	public static final int ACCESS_CONFINE_USER_ACCOUNT = 1032;
}
