/*
 * Keeps the current user's login state in a lazily created singleton and runs the login request
 * against the configured server. login sends a signed asynchronous POST of device and config
 * details. A code 200 reply stores the server's token, userId, thirdId, register flag and
 * extension on the singleton and passes a LoginResult to SDKHelper.loginSuccess, while the other
 * outcomes call SDKHelper.loginFail.
 */
package com.dorrivan.integrate.api;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.DateUtil;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.NetWorkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
	private static UserManager instance;
	/**
	 * These are read once at class load, so the fields keep whatever SDKDYB returns at that moment
	 * and do not pick up later changes to its params.
	 */
	private static SDKConfigData params = SDKDYB.getInstance().getSDKParams();
	private static String appKey = params.getValue("logKey");
	private static String logUrl = params.getValue("logUrl");
	private static String appId = params.getValue("appId");
	private static String advChannel = params.getValue("advChannel");
	private static String sdkVersion = params.getValue("sdkVersion");
	private static String subChannel = params.getValue("subChannel");
	
	private String thirdUserId;  //从自己服务器获取的ThirdId
	private String userId;//从自己服务器获取的userId
	private boolean isLogined;//是否登录
	private String token;
	private String extension;
	private String AccountId;
	private boolean isRegister;
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards, so the login
	 * callback and all other callers share one user state.
	 */
	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}
	
	public void login(final String token, final Activity context){
		// The path is appended as is, so a logUrl of "base/" gives "base/api/login", while "base"
		// without the trailing slash gives "baseapi/login".
		StringBuffer urlSb = new StringBuffer(logUrl);
		urlSb.append("api/login");
		
		// Request fields; network is 0 on Wi-Fi and 1 otherwise.
		Map<String, Object> params = new HashMap<String, Object>();
		//提交参数
		params.put("network",(NetWorkUtil.isWifiConnect(context)) ? 0 : 1);
		params.put("model", Build.MODEL);
		params.put("operatorOs", "android"+ Build.VERSION.RELEASE);
		params.put("deviceNo", DeviceUtil.getDeviceId(context));
		params.put("version", DeviceUtil.getVersion(context));
		params.put("sdkVersion", sdkVersion);
		params.put("device", DeviceUtil.getLocalMacAddress(context)+"#"+ DeviceUtil.getAndroidId(context));
		params.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
		params.put("appKey", appKey);
		params.put("token", token);
		params.put("advChannel", advChannel);
		params.put("advSubChannel", subChannel);
		
		StringBuffer md5Str = new StringBuffer();
		// The sign is the MD5 of token, advChannel and appKey joined with no separator: for "t1",
		// "c2" and "k3" it hashes "t1c2k3", so changing the order changes the sign.
		md5Str.append(token);
		md5Str.append(advChannel);
		md5Str.append(appKey);
		String sign =  CryptogramUtil.encryptMD5(md5Str.toString());
		params.put("sign", sign);
		LogUtil.i("login url: "+urlSb);
		// Posts asynchronously with no custom object, so login returns before any result and the
		// outcome arrives only through this callback.
		HttpConnectionUtil.asyncConnect(urlSb.toString(), params, HttpConnectionUtil.HttpMethod.POST, null,  
				new HttpConnectionUtil.HttpConnectionCallback() {  
					
			@Override  
			public void onFault() {
				LogUtil.i("login fault");
				SDKHelper.loginFail();
			}

			@Override  
            public void onComplete(String response, Object custom) {
				LogUtil.i("login response："+ response);
				try {
					JSONObject jsonObj = new JSONObject(response);
					int code = jsonObj.getInt("code");
					// Only code 200 counts as success; any other code shows the raw response in a
					// toast and reports failure.
					if (code == 200) {
						// getJSONObject, getString and getBoolean throw JSONException when data or
						// a field is missing, which lands in the catch below and ends as a login
						// failure.
						String userId = jsonObj.getJSONObject("data").getString("userId");//获取的返回参数
						// This local shadows the login argument, so the server-issued token is the
						// one stored and returned, not the one passed in.
						String token = jsonObj.getJSONObject("data").getString("token");//获取的返回参数
						String thirdAcc = jsonObj.getJSONObject("data").getString("thirdId");//获取的返回参数
						boolean isRegister = jsonObj.getJSONObject("data").getBoolean("isRegister");//获取的返回参数
						String extension = jsonObj.getJSONObject("data").getString("extension");
						
						//赋值
						UserManager.getInstance().setToken(token);
						UserManager.getInstance().setUserId(userId);
						UserManager.getInstance().setThirdUserId(thirdAcc);
						UserManager.getInstance().setRegister(isRegister);
						UserManager.getInstance().setLogined(true);
						UserManager.getInstance().setExtension(extension);
						
						// loginSuccess is called only after every field above has been stored, so
						// code reacting to it can read the new user from UserManager.
						LoginResult result = encodeLoginResult(token,userId,thirdAcc);
						SDKHelper.loginSuccess(result);
					} else {
						showToast(context, "登录失败："+ response);
						SDKHelper.loginFail();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast(context, "登录失败："+ e.getMessage());
					SDKHelper.loginFail();
				} catch (NullPointerException nullException){
					nullException.printStackTrace();
					SDKHelper.loginFail();
				} catch (Exception e) {
				} 
			}
		});
	} 
      
	/**
	 * Combines the server's token, userId and thirdId with appId and subChannel from config into
	 * the result handed to SDKHelper.
	 */
	private LoginResult encodeLoginResult(String token, String userId, String thirdAcc) {
		LoginResult result = new LoginResult();
		result.setToken(token);
		result.setUserId(userId);
		result.setSubChannel(subChannel);
		result.setThirdAppId(appId);
		result.setThirdAccoutId(thirdAcc);
		
		return result;
	}

	public String getThirdUserId() {
		return thirdUserId;
	}

	public void setThirdUserId(String thirdUserId) {
		this.thirdUserId = thirdUserId;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isLogined() {
		return isLogined;
	}
	
	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getAccountId() {
		return AccountId;
	}

	public void setAccountId(String accountId) {
		AccountId = accountId;
	}

	public boolean isRegister() {
		return isRegister;
	}

	public void setRegister(boolean isRegister) {
		this.isRegister = isRegister;
	}

	/**
	 * Posts the toast to the UI thread, so it can be called from the network callback; a null
	 * context shows nothing.
	 */
	private void showToast(final Activity context, final String msg) {
		if (context == null) {
			return;
		}
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
