/*
 * Builds JSONObjects through a key whitelist. Each instance holds its allowed keys, and setValue
 * puts only keys on that list, logging and dropping the rest. It returns the same instance so
 * calls chain. getLoginJson hands back an empty builder for the caller to fill and serialize with
 * toString. The two device methods fill five device fields from a new DeviceInfo and return the
 * built object itself.
 */
package com.dorrivan.integrate.util;

import android.util.Log;

import com.dorrivan.integrate.helper.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: JsonUtil
 * @Description: json工具类
 * 
 */
public class JsonUtil
{

	/**
	 * Keys accepted by the builder from getLoginJson; they are public so callers can pass them to
	 * setValue.
	 */
	public static final String ADVCHANNEL = "advChannel";// 渠道
	public static final String CHANNELNAME = "channelName";// 渠道名称
	public static final String USERID = "userId";// 用户ID
	public static final String THIRDAPPID = "thirdAppId";// 三方用户ID
	public static final String TOKEN = "token";// 用户登录时产生的ticket
	public static final String APPID = "appId";// 游戏的唯一标识
	public static final String SDKVERSION = "sdkVersion";// sdk版本号
	public static final String EXINFO = "exInfo";// 登录时传入的extra参数
	public static final String DEVICEINFO = "deviceInfo";// 完整设备信息

	/**
	 * Keys used only by the device methods, which set them themselves.
	 */
	private static final String MODEL = "model";// 设备型号
	private static final String OPERATOROS = "operatorOs";// OS详细版本
	private static final String DEVICENO = "deviceNo";// 设备唯一标识号
	private static final String LOCALMAC = "localMac";// 设备mac地址
	private static final String ANDROIDID = "androidId";// android ID
	
	/**
	 * Allowed keys for this instance, set once in the constructor and read only by isEnable.
	 */
	private String[] typeArray;
	private JSONObject object;
	/**
	 * Label used only in the rejection log message.
	 */
	private String jsonName;
	private JsonUtil(String[] typeArray, String jsonName)
	{
		this.typeArray = typeArray;
		this.jsonName = jsonName;
		object = new JSONObject();
	}
	
	/**
	 * A key not in typeArray is logged and dropped rather than thrown, so setValue(MODEL, x) on
	 * the login builder changes nothing. Under org.json a null value removes the key, so a null
	 * getter result leaves that field out.
	 */
	public JsonUtil setValue(String type, Object value)
	{
		try
		{
			if(isEnable(type))
				object.put(type, value);
			else
				Log.e("INTEGRATESDK",  "the type { "+type+" } is not support in { " + jsonName + " } json !");
		}
		catch (JSONException e)
		{
			// A JSONException from put is printed and swallowed, so the caller still gets the
			// builder back, with that field missing.
			e.printStackTrace();
		}
		return this;
	}
	
	/**
	 * Linear scan of typeArray with equals; a null type matches nothing and so is rejected.
	 */
	private boolean isEnable(String type)
	{
		boolean flag = false;
		for (String enableType : typeArray)
		{
			if(enableType.equals(type)){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * Returns an empty builder; the caller chains setValue with the public keys and sends
	 * toString().
	 */
	public static JsonUtil getLoginJson(){
		String[] array
			= new String[]{ADVCHANNEL, CHANNELNAME, USERID, TOKEN, APPID, SDKVERSION, EXINFO, DEVICEINFO, THIRDAPPID};
		return new JsonUtil(array, "getLoginJson");
	}
	
	public static JSONObject getDeviceSimpleJson(){
		String[] array
			= new String[]{MODEL, OPERATOROS, DEVICENO, LOCALMAC, ANDROIDID};
		JsonUtil jsonUtil = new JsonUtil(array, "getDeviceSimpleJson");
		// A fresh DeviceInfo is read on every call, so each call returns a new object with the
		// current values.
		DeviceInfo info = new DeviceInfo();
		jsonUtil.setValue(MODEL, info.getModel())
				.setValue(OPERATOROS, info.getOperatorOs())
				.setValue(DEVICENO, info.getDeviceNo())
				.setValue(LOCALMAC, info.getLocalMac())
				.setValue(ANDROIDID, info.getAndroidId());
		return jsonUtil.getJsonObject();
	}

	/**
	 * Fills the same five keys, in the same order, as getDeviceSimpleJson.
	 */
	public static JSONObject getDeviceDetailJson(){
		String[] array
				= new String[]{MODEL, OPERATOROS, DEVICENO, LOCALMAC, ANDROIDID};
		JsonUtil jsonUtil = new JsonUtil(array, "getDeviceSimpleJson");
		DeviceInfo info = new DeviceInfo();
		jsonUtil.setValue(MODEL, info.getModel())
				.setValue(OPERATOROS, info.getOperatorOs())
				.setValue(DEVICENO, info.getDeviceNo())
				.setValue(LOCALMAC, info.getLocalMac())
				.setValue(ANDROIDID, info.getAndroidId());
		return jsonUtil.getJsonObject();
	}
	
	/**
	 * Hands out the builder's own object rather than a copy.
	 */
	private JSONObject getJsonObject(){
		return object;
	}
	
	@Override
	public String toString()
	{
		return object.toString();
	}
}
