/*
 * Singleton bridge between the game-facing SDK layer, DybSdkMatrix and the ReYunGame tracking
 * library. initSDK first parses config into fields and SdkSession, then registers activity
 * lifecycle callbacks and starts both libraries. login, setData and pay then call DybSdkMatrix and
 * report results through SDKHelper and UserManager. The onStop and onResume callbacks share
 * isActive to restart the tracking heartbeat after the app comes back from the background.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;
import com.dorrivan.gamecenter.sdk.bean.SdkSession;
import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkExitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLoginListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.listener.DybSubmitRoleListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.ConstantUtil;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.NetWorkUtil;
import com.reyun.sdk.ReYunGame;

import org.json.JSONException;
import org.json.JSONObject;

public class DYBGWSDK {
	private static DYBGWSDK instance;
	public static String TAG = "DYB_SDK";
	private String trackAppkey;
	/**
	 * Starts true, so the first resume does not start a heartbeat.
	 */
	boolean isActive = true;
	private String touTiaoAppName;
	private String touTiaoAppChannel;
	private int touTiaoAppAid;
	private Activity mActivity;

	public static DYBGWSDK getInstance() {
		if (instance == null) {
			instance = new DYBGWSDK();
		}
		return instance;
	}
	
	private void parseSDKParams(SDKConfigData params){
		trackAppkey = params.getValue("trackAppkey");
		touTiaoAppName = params.getValue("touTiaoAppName");
		touTiaoAppChannel = params.getValue("touTiaoAppChannel");
		String aid = params.getValue("touTiaoAppAid");
		// An empty touTiaoAppAid leaves the field at its current value, which is 0 on first use. A
		// non-numeric value makes parseInt throw.
		if (!TextUtils.isEmpty(aid)) {
			touTiaoAppAid = Integer.parseInt(aid);
		}
		SdkSession.getInstance().setToutiaoAppName(touTiaoAppName);
		SdkSession.getInstance().setToutiaoChannel(touTiaoAppChannel);
		SdkSession.getInstance().setToutiaoAid(touTiaoAppAid);
	}

	public void initSDK(final Activity context, SDKConfigData params) {
		// Sets mActivity, which the one-argument initSDK passes to DybSdkMatrix.init. Calling that
		// overload alone uses whatever activity was stored before.
		this.mActivity = context;
		parseSDKParams(params);
		initSDK(context);
	}

	public void initSDK(final Activity context) {

		SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter(){

			@Override
			public void onCreate(Bundle savedInstanceState) {
				// If the launch intent's flags ANDed with FLAG_ACTIVITY_BROUGHT_TO_FRONT are
				// nonzero, this activity was brought to the front rather than started fresh, so it
				// finishes itself.
				super.onCreate(savedInstanceState);
				/* 注意只能在此接口做重复启动Activity判断 */
				if ((context.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
					Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
					context.finish();
					return;
				}
			}

			// Empty override: a back press runs nothing here, not even the adapter's method.
			@Override
			public void onBackPressed() {
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				Log.i(TAG, "onDestroy is repeat activity!");
			}

			@Override
			public void onStart() {
				super.onStart();
				Log.i(TAG, "onStart is repeat activity!");
			}

			@Override
			public void onRestart() {
				super.onRestart();
				Log.i(TAG, "onRestart is repeat activity!");
			}

			@Override
			public void onStop() {
				super.onStop();
				Log.i(TAG, "onStop is repeat activity!");
				// 判断应用是在前台还是后台
				if (!ReYunGame.isAppOnForeground()) {
					// Clears isActive only when the tracking library says the app has left the
					// foreground, so a stop while the app stays in front keeps it true.
					isActive = false;
				}

			}

			@Override
			public void onNewIntent(Intent intent) {
				super.onNewIntent(intent);
				Log.i(TAG, "onStart is repeat activity!");
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				Log.i(TAG, "onActivityResult is repeat activity!");
			}

			@Override
			public void onResume() {
				super.onResume();
				Log.i(TAG, "onResume is repeat activity!");
                DybSdkMatrix.onResume(context);
				// The heartbeat restarts only after onStop has cleared isActive. Setting it back
				// to true stops later resumes from starting another heartbeat.
				if (!isActive) { // 这里是应用启动到重新回到应用
					ReYunGame.startHeartBeat(context);
					isActive = true;
				}

			}

			@Override
			public void onPause() {
				super.onPause();
                DybSdkMatrix.onPause(context);
				Log.i(TAG, "onPause is repeat activity!");
			}
			
		});
		
		DybSdkMatrix.init(mActivity, new DybInitListener() {
		
			@Override
			public void onSuccess() {
				SDKHelper.initSuccess();
			}
		
			@Override
			public void onFailed(String msg) {
				SDKHelper.initFail();
			}

		});

		// Uses the trackAppkey from parseSDKParams, which stays null if no config was ever parsed.
		ReYunGame.initWithKeyAndChannelId(context, trackAppkey, "diyibo");
	}

	public void login(final Activity context) {
		// On success, the user id and token become the JSON string {"user_id":…,"tokens":…} passed
		// to UserManager.login. A JSONException is printed and login is not called. On failure the
		// message is dropped.
		DybSdkMatrix.executeLogin(new DybSdkLoginListener() {
		
			@Override
			public void onSuccess(long userId, String userToken, boolean isFirstLogin) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("user_id", userId);
					jsonObject.put("tokens", userToken);
					UserManager.getInstance().login(jsonObject.toString(),context);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
			@Override
			public void onFailed(String msg) {
				SDKHelper.loginFail();
			}
		});
	}

	public void switchAccount(Activity context) {
		login(context);
	}
	
	public void setData(Activity context ,SubmitExtraDataParams params) {
				
		// On ENTER_GAME, tracking first gets a registration when UserManager.isRegister() is true,
		// then a login. getRoleLevel must be a decimal integer string for parseInt.
		if (params.getSubmitType() == ConstantUtil.ENTER_GAME) {
			Log.d(TAG, "start dyb login!!!!!");
			if (UserManager.getInstance().isRegister()) {
				Log.d(TAG, "start dyb register!!!!!");
				ReYunGame.setRegisterWithAccountID(UserManager.getInstance().getThirdUserId(), ReYunGame.AccountType.ANONYMOUS.name(),
						ReYunGame.Gender.UNKNOWN, "",
						params.getServerName(), params.getRoleName());
			}
			ReYunGame.setLoginWithAccountID(UserManager.getInstance().getThirdUserId(), Integer.parseInt(params.getRoleLevel()),
					params.getServerName(), params.getRoleName(),
					ReYunGame.Gender.UNKNOWN, null);
		}
			// Only ENTER_GAME and CREATE_ROLE submit role data, each with its matching type
			// string. Other submit types skip the submit.
			DybRoleBean bean = new DybRoleBean();
			if (params.getSubmitType() == ConstantUtil.ENTER_GAME) {
				bean.setSubmitType("ENTER_GAME");
				submit(bean,params);
			}
			if (params.getSubmitType() == ConstantUtil.CREATE_ROLE) {
				bean.setSubmitType("CREATE_ROLE");
				submit(bean,params);
			}
		
		// Reports success for every submit type straight away, because submit's result is only
		// logged.
		SDKHelper.setDataSuccess(params);
	}

	/**
	 * Copies role and server fields from params into bean, then submits it to DybSdkMatrix.
	 */
	private void submit(DybRoleBean bean,SubmitExtraDataParams params) {
		bean.setRoleId(params.getRoleId());
		bean.setRoleLevel(params.getRoleLevel());
		bean.setRoleName(params.getRoleName());
		bean.setRoleLevel(params.getRoleLevel());
		bean.setServerId(params.getServerId());
		bean.setServerName(params.getServerName());
		DybSdkMatrix.submitData(bean, new DybSubmitRoleListener() {
			
			@Override
			public void onSuccess() {
				Log.i(TAG, "submit dyb success");
			}
			
			@Override
			public void onFailed(String msg) {
				Log.i(TAG, "submit dyb failed");
			}
		});
		
	}

	public void pay(Activity context,final PayParams data) {
		// Without a network, pay returns at once and no SDKHelper callback runs.
		if (!NetWorkUtil.isNetworkConnect(context)) {
			LogUtil.d("The network now is unavailable");
			return;
		}
			Log.d(TAG, "start dyb pay!!!!!");
			float fee = Float.parseFloat(data.getMoney());
			System.out.println("balance ::::: " + data.getRoleBalance());
			String channelProductId = data.getChannelProductId();
            if(TextUtils.isEmpty(channelProductId))     channelProductId = data.getProductId();
			Log.d(TAG, "channelProductId=" + channelProductId);
			Log.d(TAG, "start dyb start pay!!!!!");
			/* 
			 * fee 计费单位是人民币，以一元为单位 ，等同于 RMB 。
			 */
			ReYunGame.setPaymentStart(data.getOrderId(), ReYunGame.PaymentType.FREE.name(), "CNY",
					fee, 0,//交易CNY货币金额 ,游戏币交易金额(bi:影响付费率、ARPPU、ARPPU、生命周期价值)
					data.getProductName(), data.getCount());//原因：充值点开始透传参数
			
		
			DybPayInfo payInfo = new DybPayInfo();
			payInfo.setProductId(Integer.valueOf(data.getProductId()));
			// The amount is fee in hundredths, rounded: money "6" gives 600, and "12.5" gives
			// 1250. getProductId must parse as an int.
			payInfo.setMoney(Math.round(fee * 100));
			payInfo.setOrderId(data.getOrderId());
			payInfo.setCallbackInfo("");
			payInfo.setGameNotify("");
			payInfo.setServerId(data.getServerId());
			payInfo.setRoleName(data.getRoleName());
			payInfo.setProductName(data.getProductName());
		
			// Success passes the original PayParams to SDKHelper, and failure drops the message.
			DybSdkMatrix.excutePay(payInfo, new DybSdkPayListener() {
				
				@Override
				public void onSuccess() {
					SDKHelper.paySuccess(data);
				}
				
				@Override
				public void onFailed(String msg) {
					SDKHelper.payFail();
				}
			});

	}

	public void sdkExit(final Activity context) {
		// On confirmed exit, the activity finishes and then the process is killed, so nothing in
		// the app runs after this callback.
		DybSdkMatrix.executeExit(new DybSdkExitListener() {
			
			@Override
			public void exit() {
				Log.d(TAG, "exit success");
				context.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		
	}

	public void sdkLogout(final Activity context) {
		// Logout only notifies SDKHelper, and DybSdkMatrix is not called.
		SDKHelper.onLogout();
	}
	
}
