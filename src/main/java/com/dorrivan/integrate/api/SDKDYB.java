/*
 * Singleton facade a game calls for SDK setup, account actions, py, sharing and Activity lifecycle
 * forwarding. initSDK stores the Activity, builds the SDKListenerManager, loads the SDKConfigData,
 * and initialises the plugin manager and the user, py and share components. It then runs a server
 * version check that ends in either DYBUserComponent.init(context) or the init callback's
 * initFail. Most public calls register the game's callback on the shared listenerManager and hand
 * work to a component, often on the UI thread, so initSDK must run first. The order flow is
 * startPay (server order) → py (pay-way lookup) → mHandler, which reads the params py left in
 * tempParams.
 */
package com.dorrivan.integrate.api;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.achive.SimulatePyDlg;
import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.PermissionBean;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.ShareParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameAntiAddictionCallBack;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameInviteCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GamePariseCallBack;
import com.dorrivan.integrate.callback.GamePayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameShareCallBack;
import com.dorrivan.integrate.callback.GameSubmitDataCallBack;
import com.dorrivan.integrate.callback.IActivityListener;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.helper.PyManager;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.manager.DYBShareComponent;
import com.dorrivan.integrate.manager.DYBUserComponent;
import com.dorrivan.integrate.manager.SDKListenerManager;
import com.dorrivan.integrate.network.DownloadUtil;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.plugin.PluginManager;
import com.dorrivan.integrate.umeng.UmengSdk;
import com.dorrivan.integrate.util.ChannelUtil;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.DateUtil;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.NetWorkUtil;
import com.dorrivan.integrate.util.PermissionUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDYB {
	
	//系列开关，根据业务需求进行系列开关
	//游戏是否限制用户访问：true为限制 false 为不限制
	private boolean confined = false;
	//是否记录日志：true为打开  false为关闭
	private boolean reportLog = false;
	/******************************************以下代码请勿修改************************************************/
	private Activity context;
	/**
	 * Only setInited changes this; initSDK reads it to reject repeat calls but never sets it
	 * itself.
	 */
	private boolean isInited;
	/**
	 * Null until initSDK runs; getCurrChannel falls back to "0" while it is null.
	 */
	private SDKConfigData channelInfo;
	/**
	 * Created fresh by each accepted initSDK call; the callback setters and getters dereference
	 * it, so calling them before initSDK throws a NullPointerException.
	 */
	private SDKListenerManager listenerManager;
	/**
	 * When null, lifecycle calls are not forwarded and permission results are buffered instead.
	 */
	private IActivityListener activityCallback;
	private PluginManager manager;
	/**
	 * Written by py on the UI thread and read later by mHandler, so a second py call before the
	 * handler runs replaces the params the first one would have used.
	 */
	private PayParams tempParams;
	/**
	 * startPay reads the user id from this for both the request and its sign, so it must be set
	 * before startPay runs.
	 */
	private LoginResult loginResult;
	private static SDKDYB instance;
	private Application mApplication;
	public LoginResult getLoginResult() {
		return loginResult;
	}
	public void setLoginResult(LoginResult loginResult) {
		this.loginResult = loginResult;
	}
	/**
	 * Lazily creates the one instance on first call; the private constructor makes this the only
	 * way to obtain it.
	 */
	public static SDKDYB getInstance() {
		if (instance == null) {
			instance = new SDKDYB();
		}
		return instance;
	}
	public void setApplication(Application application){
		mApplication = application;
	}

	public void  setInited(boolean inited){
		isInited = inited;
	}

	public boolean isConfined() {
		return confined;
	}
	public void setConfined(boolean confined) {

		this.confined = confined;
	}
	public boolean isReportLog() {
		return reportLog;
	}
	public void setReportLog(boolean reportLog) {
		this.reportLog = reportLog;
	}

	private SDKDYB() {
	}

	/**
	 * 初始化SDK
	 * @param context
	 * @param gameVersion
	 * @param callback
	 */
	public void initSDK(Activity context, final String gameVersion, GameInitCallBack callback) {
		// A repeat call returns without touching any state; in simulate mode the developer also
		// gets a toast warning.
		if (isInited){
			if (DYBPyComponent.getInstance().isSimulate()){
				showToast("检测到多次调用初始化，初始化成功后请勿再次调用，请检查代码~");
			}
			LogUtil.i("dybsdk已初始化，重复调用无效");
			return;
		}
		// Stored first because later helpers such as showToast and mHandler use this field instead
		// of a parameter.
		this.context = context;

		listenerManager = new SDKListenerManager();
		listenerManager.setInitCallBack(callback);
		channelInfo = ComponentFactory.getInstance().getSDKConfigData(context);
		// Requests READ_PHONE_STATE; a grant comes back through onRequestPermissionsResult, which
		// re-reads the device id.
		PermissionUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE);

		LogUtil.i("init DYB_SDK_VERSION = V1.0.6");
		LogUtil.i("init sdk config data：\n" + channelInfo.toString());

		// Plugins and components are initialised before checkVersion so they are ready when its
		// asynchronous result reaches DYBUserComponent.init(context).
		pluginInit(context);
		ComponentFactory.getInstance().init(context);
		DYBUserComponent.getInstance().init();
		DYBPyComponent.getInstance().init();
		DYBShareComponent.getInstance().init();
		checkVersion(context, gameVersion, callback);

		// In simulate mode success is reported right away, without waiting for checkVersion's
		// network result.
		if (DYBPyComponent.getInstance().isSimulate()){
			SDKHelper.initSuccess();
		}
		
	}
	
	public String getCurrChannel(){
		return channelInfo == null ? "0" : channelInfo.getValue("SDK_Channel");
	}

	/**
	 * Posts device, app and version data to logUrl + "api/versionVerify" and turns the reply into
	 * one of three outcomes: an update dialog, goToInit, or initFail.
	 */
	public void checkVersion(final Activity context, final String unityVersion,final GameInitCallBack callback){
		// A null or empty game version skips the server check and goes straight to goToInit.
		if(unityVersion == null || "".equals(unityVersion)){
			goToInit(context, callback);
			return;
		}

		SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(context);
		String logUrl = config.getValue("logUrl");
		StringBuffer versionUrl = new StringBuffer(logUrl).append("api/versionVerify");
		String advChannel = config.getValue("advChannel");
		String appKey = config.getValue("logKey");
		String sdkVersion = config.getValue("sdkVersion");
		Map<String, Object> params = new HashMap<String, Object>();
		// The network field is 0 on Wi-Fi and 1 otherwise.
		params.put("network",NetWorkUtil.isWifiConnect(context) ? 0 : 1);
		params.put("model", android.os.Build.MODEL);
		params.put("source", 1);
		params.put("operatorOs", "android" + android.os.Build.VERSION.RELEASE);
		params.put("deviceNo",DeviceUtil.getDeviceId(context));
		params.put("apkVersion",DeviceUtil.getVersion(context));
		params.put("sdkVersion",sdkVersion);
		params.put("gameVersion",unityVersion);
		params.put("device",
				DeviceUtil.getLocalMacAddress(context) + "#"
						+ DeviceUtil.getAndroidId(context));
		params.put("clientTime",
				DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
		params.put("appKey", appKey);
		params.put("advChannel", advChannel);
		params.put("advSubChannel",ChannelUtil.getChannel(context));
		// The sign is the MD5 of version, advChannel and appKey joined in that order; for version
		// "1.2", advChannel "A" and appKey "K" the hashed text is "1.2AK".
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(unityVersion);
		md5Str.append(advChannel);
		md5Str.append(appKey);
		String sign = CryptogramUtil.encryptMD5(md5Str.toString());
		params.put("sign", sign);
		LogUtil.i(versionUrl.toString());
		LogUtil.i(params.toString());
		// Asynchronous; a network fault ends in initFail through checkVersionNoUpdate rather than
		// continuing initialisation.
		HttpConnectionUtil.asyncConnect(versionUrl.toString(), params,
				HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {

					@Override
					public void onFault() {
						checkVersionNoUpdate(context, callback);
					}

					@Override
					public void onComplete(String response, Object custom) {
						LogUtil.i(response);
						try {
							JSONObject jsonObj = new JSONObject(response);
							// Only code 200 with needUpdate true shows a dialog; any other code,
							// needUpdate false, or a JSON parse error all fall through to
							// goToInit.
							if (jsonObj.getInt("code") == 200) {
								
								if(jsonObj.getJSONObject("data").getBoolean("needUpdate")){
									final String gameVersion = jsonObj.getJSONObject("data").getString("gameVersion");
									final String downloadUrl = jsonObj.getJSONObject("data").getString("downloadUrl");
									
									// Both dialogs differ only in their message and positive
									// label; they are non-cancelable, so the user must pick
									// download or stop, and stop reports initFail. The file is
									// saved as gameVersion + ".apk", e.g. "1.3" gives "1.3.apk".
									if (NetWorkUtil.isWifiConnect(context)) {
										context.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												new AlertDialog.Builder(context).setMessage("游戏版本有更新，您需要要下载吗？").setCancelable(false).setPositiveButton("更新游戏", new AlertDialog.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														DownloadUtil downloadUtil = new DownloadUtil();
														downloadUtil.download(context, downloadUrl, gameVersion+".apk");
													}
												}).setNegativeButton("停止更新", new AlertDialog.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														checkVersionNoUpdate(context, callback);
													}
												}).show();
											}
										});
									}else{
										context.runOnUiThread(new Runnable() {
											
											@Override
											public void run() {
												new AlertDialog.Builder(context).setMessage("游戏版本有更新，你使用的不是WiFi环境，要继续下载吗？").setCancelable(false).setPositiveButton("继续下载", new AlertDialog.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {

														DownloadUtil downloadUtil = new DownloadUtil();
														downloadUtil.download(context, downloadUrl, gameVersion+".apk");


													}
												}).setNegativeButton("停止更新", new AlertDialog.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														checkVersionNoUpdate(context, callback);
													}
												}).show();
											}
										});

									}

								}else{
									SDKDYB.this.goToInit(context, callback);
								}
							} else {
								SDKDYB.this.goToInit(context, callback);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							SDKDYB.this.goToInit(context, callback);
						}

					}

				});
	}
	
	/**
	 * 版本检测不过，不进行初始化操作
	 * @param context
	 * @param callback
	 */
	private void checkVersionNoUpdate(final Activity context, final GameInitCallBack callback){
		
		// initFail is delivered on the UI thread, so this can be called from the network callback;
		// callback must not be null.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				callback.initFail();
			}
		});
	}

	/**
	 * 版本检测通过，进行初始化操作
	 * @param context
	 * @param callback
	 */
	private void goToInit(final Activity context, final GameInitCallBack callback){
		// Calls the init(context) overload, distinct from the no-argument init() that initSDK
		// already ran.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				DYBUserComponent.getInstance().init(context);
			}
		});
	}

	/**
	 * 登陆获取令牌
	 * 
	 * @param context
	 * @param exinfo
	 * @param callback
	 */
	public void login(final Activity context, final String exinfo, final GameLoginCallBack callback) {
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The callback is registered inside the UI runnable, so it is in place before the
				// component starts the login it will report on.
				listenerManager.setLoginCallBack(callback);
				if (isConfined()){
					LogUtil.toast(context,"您暂时无法登陆");
				}else {
					DYBUserComponent.getInstance().login(context, exinfo);
				}

			}
		});
	}
	
	/**
	 * 切换账号
	 * 
	 * @param context
	 * @param callback
	 */
	public void switchAccount(final Activity context, final GameLoginCallBack callback) {
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				listenerManager.setLoginCallBack(callback);
				DYBUserComponent.getInstance().switchAccount(context);
			}
		});
	}
	
	/**
	 * 注册切换账号回调
	 * @param activity
	 * @param callBack
	 */
	public void switchListener(Activity activity, SDKSwitchCallBack callBack){
		// Only the callback is stored; the activity argument is not used.
		listenerManager.setSwitchCallBack(callBack);
	}

	
	/**
	 * 提交额外角色数据
	 * 
	 * @param context
	 * @param params
	 */
	public void submitExtraData(Activity context, SubmitExtraDataParams params) {

		// Unlike setData, this and uploadUser run on the caller's thread and register no callback.
		UploadServer.enterGame(context,params);
	}

	public void uploadUser(Activity context, SubmitExtraDataParams params){

		UploadServer.uploadUser(context, params);
	}

	/**
	 * 提交数据
	 * 
	 * @param context
	 * @param params
	 */
	public void setData(final Activity context, final SubmitExtraDataParams params,final GameSetDataBack callback) {

		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				listenerManager.setSetDataBack(callback);
				DYBUserComponent.getInstance().setData(context, params);
			}
		});
	}
	
	/**
	 * 退出SDK
	 * 
	 * @param context
	 * @param callback
	 */
	public void exit(final Activity context, final GameExitCallBack callback) {
		LogUtil.i("onExit");
		// Callback registration and the component's exit both run on the UI thread, in that order.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				listenerManager.setExitCallBack(callback);
				DYBUserComponent.getInstance().exit(context);
			}
		});
	}

	/**
	 * 支付方式管理
	 * @param context
	 * @param param
	 * @param callback
	 */
	public void py(final Activity context, final PayParams param, final GamePayCallBack callback){
		LogUtil.i("dybSdk pay");
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Parks the params for mHandler, which reads them once PyManager posts the pay-way
				// result to it.
				tempParams = param;
				listenerManager.setPayCallBack(callback);
				PyManager.getInstance().getPayWays(mHandler,param);
			}
		});
	}

	/**
	 *请求订单号
	 */
	public synchronized void startPay(final Activity activity, final PayParams param, final GameNewPayCallBack callback) {
		// Requests a server order, then feeds the returned ids back into param and continues into
		// py. Synchronized on the singleton, so concurrent calls build their requests one at a
		// time.
		try {
			SDKConfigData config = SDKDYB.getInstance().getSDKParams();
			String logUrl = config.getValue("logUrl");
			StringBuffer orderUrl = new StringBuffer(logUrl).append("api/order");
			String appkey = config.getValue("logKey");
			String appSecret = config.getValue("logSecret");
			String advChannel = config.getValue("advChannel");
			String currency = config.getValue("currency");
			Map<String, Object> pyParams = new HashMap<String, Object>();
			// loginResult must already be set; a null one throws here and is not caught by the
			// JSONException handler.
			pyParams.put("userId", loginResult.getUserId());
			pyParams.put("productId", param.getProductId());
			pyParams.put("gameZoneId", param.getServerId());
			pyParams.put("roleId", param.getRoleId());
			pyParams.put("roleName", param.getRoleName());
			pyParams.put("roleLevel", param.getRoleLevel());
			pyParams.put("money", param.getMoney());
			pyParams.put("appKey", appkey);
			pyParams.put("channel", advChannel);
			pyParams.put("device", DeviceUtil.getLocalMacAddress(context)
					+ "#" + DeviceUtil.getAndroidId(context));
			pyParams.put("deviceNo", DeviceUtil.getDeviceId(context));
			pyParams.put("gameOrderId", param.getOrderId());
			pyParams.put("cpPrivateInfo", param.getrExInfo());
			// The currency is added to both the request and the sign only when non-empty, so the
			// two always agree.
			if (!TextUtils.isEmpty(currency)){
				pyParams.put("currency", currency);
			}
			// Building this JSON can throw JSONException; the outer catch only prints it and no
			// request is sent.
			pyParams.put("exInfo", new JSONObject()
					.put("goods_name", param.getProductName())
					.put("role_name", param.getRoleName())
					.put("roleId", param.getRoleId())
					.put("roleLevel", param.getRoleLevel())
					.put("serverId", param.getServerId()).toString());
			// Sign text order is userId, productId, advChannel, serverId, roleId, orderId, money,
			// appKey, optional currency, appSecret. For u1, p, c, s, r, o, 6, k, no currency and
			// secret x, the hashed text is "u1pcsro6kx".
			StringBuffer md5Str = new StringBuffer();
			md5Str.append(loginResult.getUserId());
			md5Str.append(param.getProductId());
			md5Str.append(advChannel);
			md5Str.append(param.getServerId());
			md5Str.append(param.getRoleId());
			md5Str.append(param.getOrderId());
			md5Str.append(param.getMoney());
			md5Str.append(appkey);
			if (!TextUtils.isEmpty(currency)) {
				md5Str.append(currency);
			}
			md5Str.append(appSecret);
			String sign = CryptogramUtil.encryptMD5(md5Str.toString());
			pyParams.put("sign", sign);
			LogUtil.i("pay getOrder sign:" + sign);
			LogUtil.i("pay getOrder url:" + orderUrl.toString());
			LogUtil.i("pay getOrder params:" + pyParams.toString());
			HttpConnectionUtil.asyncConnect(orderUrl.toString(), pyParams,
					HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
						@Override
						public void onFault() {
							callback.payFail();
							showToast("支付失败:[  网络异常！ ]");
							LogUtil.i("pay getOrder fault");
						}

						@Override
						public void onComplete(String response, Object custom) {
							LogUtil.i("pay getOrder complete:" + response);
							// Defaults used by the failure toast when parsing stops before code or
							// error_msg is read.
							int code = 0;
							String error_msg = "";
							try {
								JSONObject jsonObj = new JSONObject(response);
								code = jsonObj.getInt("code");
								error_msg = jsonObj.getString("error_msg");
								// 解析订单数据
								String transactionId = jsonObj.getJSONObject("data")
										.getString("transactionId");
								String oExInfo = jsonObj.getJSONObject("data").getString("oExInfo");
								String channelProductId = jsonObj.getJSONObject("data").getString("channelProduct");
								String channelProductPrice = "";
								// currency_money is read only when the raw reply text contains
								// that substring.
								if (response.indexOf("currency_money") != -1){
									channelProductPrice = jsonObj.getJSONObject("data").getString("currency_money");
								}
								if (code == 200) {
									// On success the server's transactionId replaces the game's
									// order id in param, and the price is overwritten only when
									// non-empty.
									param.setOrderId(transactionId);
									param.setoExInfo(oExInfo);
									param.setChannelProductId(channelProductId);
									if (!TextUtils.isEmpty(channelProductPrice)){
										param.setChannelProductPrice(channelProductPrice);
									}
									callback.payTransactionId(transactionId);
									// Continues the flow into py with the updated params; the
									// callback is passed on as the pay callback.
									py(context,param,callback);
								} else {
									// A non-200 reply that still parsed only shows a toast with
									// code and message; payFail is not called on this path.
									showToast("支付失败:[ " + code + "_"
											+ error_msg + " ]");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("支付失败:[ " + code + "_"
										+ error_msg + " ]");
								callback.payFail();
							}

						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * qq空间购买礼包
	 * 
	 * @param context
	 * @param serviceId
	 * @param roleId
	 */
	public void qzonePay(Activity context,String serviceId,String roleId){
		DYBPyComponent.getInstance().qzonePay(context, serviceId,roleId);
	}
	
	
	public void expandablePay(Activity context, HashMap<String, String> params) {
		DYBPyComponent.getInstance().expandablePay(context, params);
	}
	
	/**
	 * 防沉靡
	 * @param context
	 * @param callback
	 */
	public void antiAddiction(final Activity context, final GameAntiAddictionCallBack callback){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Same pattern as login: the callback is registered on the UI thread just before
				// the component acts.
				listenerManager.setAntiAddictionCallBack(callback);
				DYBUserComponent.getInstance().doAntiAddiction(context);
			}
		});
	}

	/**
	 * SDK显示隐藏悬浮窗
	 * @param flag
	 */
	public void setFloatVisible(final boolean flag){
		// Uses the stored context, so initSDK or setContext must have run first.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DYBUserComponent.getInstance().setFloatVisible(flag);
			}
		});

	}
	
	/**
	 * 分享
	 * 
	 * @param context
	 * @param params
	 * @param callback
	 */
	public void share(Activity context, ShareParams params, GameShareCallBack callback) {
		// Runs on the caller's thread; the callback is registered before the component call so it
		// can report through it.
		listenerManager.setShareCallBack(callback);
		DYBShareComponent.getInstance().share(context, params);
	}
	
	/**
	 * 跳转应用市场
	 * @param activity
	 */
	public void launchMarket(Activity activity){
		DYBShareComponent.getInstance().launchMarket(activity);
	}
	
	/**
	 * 点赞
	 * 
	 * @param context
	 * @param params
	 * @param callback
	 */
	public void parise(Activity context, PariseParams params, GamePariseCallBack callback) {
		listenerManager.setPariseCallBack(callback);
		DYBShareComponent.getInstance().parise(context, params);
	}
	
	/**
	 * 邀请
	 * 
	 * @param context
	 * @param params
	 * @param callback
	 */
	public void invite(Activity context, InviteParams params, GameInviteCallBack callback) {
		listenerManager.setInviteCallBack(callback);
		DYBShareComponent.getInstance().invite(context, params);
	}
	
	
	/**
	 * These getters return whatever callback the matching public call last registered on
	 * listenerManager.
	 */
	public GameInitCallBack getInitCallBack() {
		return listenerManager.getInitCallBack();
	}

	public GameLoginCallBack getLoginCallBack() {
		return listenerManager.getLoginCallBack();
	}
	
	public GameLogoutCallback getLogoutCallBack() {
		return listenerManager.getLogoutCallback();
	}
	
	public GameExitCallBack getExitCallBack() {
		return listenerManager.getExitCallBack();
	}

	public GameInviteCallBack getInviteCallBack() {
		return listenerManager.getInviteCallBack();
	}

	public GameShareCallBack getShareCallBack() {
		return listenerManager.getShareCallBack();
	}

	public GameSubmitDataCallBack getSubmitDataCallBack() {
		return listenerManager.getSubmitDataCallBack();
	}

	public GameSetDataBack getSetDataCallBack(){
		return listenerManager.getSetDataBack();
	}

	public GameAntiAddictionCallBack getAntiAddictionCallBack() {
		return listenerManager.getAntiAddictionCallBack();
	}
	
	public GamePariseCallBack getPariseCallBack() {
		return listenerManager.getPariseCallBack();
	}

	public GamePayCallBack getPayCallBack() {
		return listenerManager.getPayCallBack();
	}
	
	public SDKSwitchCallBack getSDKSwitchCallBack(){
		return listenerManager.getSwitchCallBack();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 1001 reports payCancel on the registered pay callback; whatever the
		// code, the result is then forwarded to activityCallback if one is set.
		if ( resultCode == 1000){
			
		} else if (resultCode == 1001){
			listenerManager.getPayCallBack().payCancel();
		}
		if(activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onBackPressed() {
		if(activityCallback != null) {
			activityCallback.onBackPressed();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		if(activityCallback != null) {
			activityCallback.onCreate(savedInstanceState);
		}
	}

	public void onPause() {
		// Umeng is given the stored context, not the Activity being paused.
		UmengSdk.getInstance().onPause(getContext());
		if(activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if(activityCallback != null) {
			activityCallback.onSaveInstanceState(outState);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if(activityCallback != null) {
			activityCallback.onConfigurationChanged(newConfig);
		}
	}

	public void onResume() {
		UmengSdk.getInstance().onResume(getContext());
		if(activityCallback != null) {
			activityCallback.onResume();
		}else{

			Log.i("DYB_SDK","activityCallback is null");
		}
	}

	public void onStart() {
		if(activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onRestart() {
		if(activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onNewIntent(Intent newIntent) {
		if(activityCallback != null) {
			activityCallback.onNewIntent(newIntent);
		}
	}

	public void onStop() {
		if(activityCallback != null) {
			activityCallback.onStop();
		}
	}

	public void onDestroy() {
		if(activityCallback != null) {
			activityCallback.onDestroy();
		}
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Matches only a granted READ_PHONE_STATE result for the request code PermissionUtils
		// uses, checking first entries only.
		if(requestCode==PermissionUtils.REQUEST_READ_PHONE_STATE && permissions.length>0 && permissions[0].equals(Manifest.permission.READ_PHONE_STATE)
				  && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
			// Re-reads the device id now that the permission initSDK asked for has been granted.
			DeviceUtil.getDeviceId(context);
		}
		if(activityCallback != null) {
			activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			Log.i("DYB_SDK","onRequestPermissionsResult but callback is null_"+requestCode+"_"+grantResults.length+"_"+permissions.length);
			//callback为空的时候，将回调参数存起来
			PermissionUtils.addUnnoticedPermission(new PermissionBean(requestCode, permissions, grantResults));
		}
	}
	
	public final Activity getContext() {
		return context;
	}

	public final void setContext(Activity context) {
		this.context = context;
	}
	
	public final SDKConfigData getSDKParams() {
		return channelInfo;
	}
	
	/**
	 * Setting a non-null listener triggers PermissionUtils.noticedPermission for results buffered
	 * by onRequestPermissionsResult; setting null only clears it.
	 */
	public final void setActivityCallback(ActivityListenerAdapter activityCallback) {
		this.activityCallback = activityCallback;
		if (this.activityCallback != null){
			//activity初始化好后,下放权限回调
			PermissionUtils.noticedPermission();
		}
	}
	
	
	/**
	 * Runs on the main looper and receives PyManager's pay-way result; every branch works on
	 * context and tempParams.
	 */
	final Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					// For what 0, only arg1 1 carries a JSONObject; any other arg1 does nothing.
					if (msg.arg1 == 1) {
						JSONObject jsonObj = (JSONObject) msg.obj;
						try {
							boolean isOpenPay = jsonObj.getJSONObject("data").getBoolean("confineChannelPay");
							boolean pySwitch = jsonObj.getJSONObject("data").getBoolean("isWapPay");
							// When confineChannelPay is true nothing happens. When false, isWapPay
							// true shows SimulatePyDlg with the data's exInfo, and false goes to
							// DYBPyComponent.py.
							if (!isOpenPay){
								if (pySwitch){
									String htmlExInfo = jsonObj.getJSONObject("data").getString("exInfo");
									SimulatePyDlg pDialog = new SimulatePyDlg(context,htmlExInfo);
									pDialog.show();
								}else {
									DYBPyComponent.getInstance().py(context,tempParams);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					// what 1 and any value not listed go straight to DYBPyComponent.py with the
					// stored params.
					DYBPyComponent.getInstance().py(context,tempParams);
					break;
				case 2:
					showToast("请检查您的网络连接状态后重试");
					break;
				default:
					DYBPyComponent.getInstance().py(context,tempParams);
					break;
			}
		}
	};

	private void showToast(final String msg){
		// Does nothing before a context exists; otherwise posts to the UI thread so network
		// callbacks can call it.
		if (context != null){
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	public boolean isLoginByQQ() {
		return DYBUserComponent.getInstance().isLoginByQQ();
	}
	
	/**
	 * 登出
	 * 
	 * @param context
	 * @param callback
	 */
	public void logout(final Activity context, final GameLogoutCallback callback) {
		LogUtil.i("dybSdk logout");
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// The logout callback is registered on the UI thread just before the component
				// logs out; removeLogoutCallBack clears it.
				listenerManager.setLogoutCallBack(callback);
				DYBUserComponent.getInstance().logout(context);
			}
		});
	}
	
	public void removeLogoutCallBack(){
		// Null-checked so it is safe to call before initSDK has created the manager.
		if (listenerManager != null){
			listenerManager.setLogoutCallBack(null);
		}
	}

	private void pluginInit(Activity activity) {

		// Each call builds and initialises a new PluginManager, replacing the stored one.
		manager = new PluginManager(activity);
		Log.i("DYB_SDK","init plugin");
		manager.init();
	}

}
