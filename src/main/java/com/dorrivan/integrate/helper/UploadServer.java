/*
 * Reports SDK lifecycle events (initialisation, login, entering the game, role data and payment)
 * to a logging server whose address, key and switches are read once from the SDK parameters when
 * the class loads. Each public upload method returns at once when logOpen is "0"; otherwise it
 * builds a parameter map and hands it to mergeMap. mergeMap adds device fields and an MD5
 * signature, posts the map asynchronously, and on the reply notifies the game's set-data callback
 * and applies server flags to SDKDYB. enterGame, uploadUser and py read the user ID from the
 * LoginResult stored by login, so their data depends on an earlier login call.
 */
package com.dorrivan.integrate.helper;

import android.content.Context;
import android.os.Build;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.ChannelUtil;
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

/**
 * 客户端上传服务
 */
public class UploadServer {
	
	/**
	 * All static fields below are read once, when the class is first loaded, so SDKDYB must
	 * already hold its parameters by then, and later changes to those parameters are not seen
	 * here.
	 */
	private static SDKConfigData params = SDKDYB.getInstance().getSDKParams();

	/* SDK后台给的AppId */
	private static String appId = params.getValue("appId").toString();
	/* 是否上传 0 表示关闭上传 大于0 表示不为零时开启上传*/
	private static String logOpen = params.getValue("logOpen");
	/* 上传的地址 */
	private static String logUrl = params.getValue("logUrl");
	/* 上传的key */
	private static String key = params.getValue("logKey");
	
	/**
	 * Sent unchanged with every upload by mergeMap.
	 */
	private static String sdkVersion = params.getValue("sdkVersion");

	/* 渠道号*/
	private static String advChannel = params.getValue("advChannel");
	
	private static String TAG = UploadServer.class.getName();

	/**
	 * Set by login and read by enterGame, uploadUser and py; a later login replaces it for all
	 * following uploads.
	 */
	private static LoginResult result;
	
	/**
	 * Adds the device fields and the signature to map, then posts it asynchronously to url. The
	 * map is mutated in place, so callers must not reuse it.
	 */
	private static void mergeMap(Context context, String url,
			Map<String, Object> map){
		// 0 means Wi-Fi, and 1 means any other state, including no connection at all.
		map.put("network", NetWorkUtil.isWifiConnect(context) ? 0 : 1);
		map.put("model", Build.MODEL);
		map.put("operatorOs", "android"+Build.VERSION.RELEASE);
		map.put("deviceNo", DeviceUtil.getDeviceId(context));
		map.put("version", DeviceUtil.getVersion(context));
		map.put("sdkVersion", sdkVersion);
		// MAC address and Android ID are joined with '#' into one field.
		map.put("device", DeviceUtil.getLocalMacAddress(context) + "#" + DeviceUtil.getAndroidId(context));
		map.put("clientTime", DateUtil.getTimeStringFormat(new Date(),
				"yyyy-MM-dd HH:mm:ss"));
		// The signature input is appId, source, advChannel, exInfo when present, then key, with no
		// separators. For example, appId "A", source 1, advChannel "C", no exInfo and key "K" give
		// "A1CK". A missing map entry is appended as the text "null".
		StringBuffer md5Str = new StringBuffer();
		md5Str.append(appId);
		md5Str.append(map.get("source"));
		md5Str.append(map.get("advChannel"));
		// Only init puts exInfo, so only the init upload has it covered by the signature.
		if (map.containsKey("exInfo")) 
			md5Str.append(map.get("exInfo"));
		md5Str.append(key);
		LogUtil.i("before sigin=" + md5Str.toString());
		map.put("sign", CryptogramUtil.encryptMD5(md5Str.toString()));
		LogUtil.i("upload url: "+ url);
		LogUtil.i("upload params: "+ map.toString());
		// Returns before the request finishes; the result arrives later in one of the two callback
		// methods below.
		HttpConnectionUtil.asyncConnect(url,
				map, HttpConnectionUtil.HttpMethod.POST, null,
				new HttpConnectionUtil.HttpConnectionCallback() {
					
					@Override
					public void onFault() {
						// Every upload kind, including init and login, reports through the same
						// set-data callback, so a failed init upload also calls setDataFail.
						LogUtil.i("upload fault");
						GameSetDataBack cBack = SDKDYB.getInstance().getSetDataCallBack();
						if (cBack != null) cBack.setDataFail();
					}
					
					@Override
					public void onComplete(String response, Object custom) {
						LogUtil.i("upload complete: "+ response);
						GameSetDataBack cBack = SDKDYB.getInstance().getSetDataCallBack();
						JSONObject jsonObj = null;
						try {
							jsonObj = new JSONObject(response);
							int code = jsonObj.getInt("code");
							// The else belongs to the inner if, so a null callback skips both
							// branches. The branches fetch the callback again from SDKDYB rather
							// than using cBack.
							if (cBack != null) 
								if (code == 200) {
									SDKDYB.getInstance().getSetDataCallBack().setDataSuccess();
								}else {
									SDKDYB.getInstance().getSetDataCallBack().setDataFail();
								}
							cBack = null;   // told: a later parse error tells it nothing more
							// "data" and each of its two flags are optional; a flag absent from
							// the reply leaves the value already held by SDKDYB unchanged.
							if (jsonObj.has("data")) {
								JSONObject json = jsonObj.getJSONObject("data");
								if (json.has("confine")) {
									boolean confine = json.getBoolean("confine");
									LogUtil.i("get confine="+String.valueOf(confine));
									SDKDYB.getInstance().setConfined(confine);
								}
								if (json.has("isReport")) {
									boolean reportLog = json.getBoolean("isReport");
									LogUtil.i("get isReport="+String.valueOf(reportLog));
									SDKDYB.getInstance().setReportLog(reportLog);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A body that is not JSON, or has no code, counts as failure too.
							if (cBack != null) cBack.setDataFail();
						}
					}
					
				});
	}
	/**
	 * 获取子渠道号
	 * @param context
	 * @return
	 */
	public static String getSubChannel(Context context){
		String thirdSubChannelID;
		// For advChannel "900018" the sub-channel comes from a manifest meta-data entry. Otherwise
		// ChannelUtil's channel is used, and when that is null advChannel itself is sent as the
		// sub-channel.
		if (advChannel.equals("900018")) {
			thirdSubChannelID=DeviceUtil.getMetaData(context,"com.snowfish.channelid");
		}else {
			String subChannel = ChannelUtil.getChannel(context);
			if (subChannel != null)
				thirdSubChannelID = subChannel;
			else 
				thirdSubChannelID = advChannel;
		}
		return thirdSubChannelID;
	}

	/**
	 * 初始化上传
	 */
	public static void init(Context context) {
		LogUtil.i("----------upload init start----------");
		// Only the exact string "0" turns uploads off; any other value lets them run.
		if (logOpen.equals("0"))
			return;
		// JSONObject.put can throw JSONException, so the whole build is guarded; on any exception
		// the error is logged and nothing is sent.
		try {
			StringBuffer urlSb = new StringBuffer(logUrl);
			urlSb.append("api/submitInit");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("appKey", key);
			// Every upload sends source 1, which also becomes part of the signature.
			params.put("source", 1);
			params.put("advChannel", advChannel);
			params.put("advSubChannel", getSubChannel(context));
			JSONObject json = new JSONObject();
			json.put("packageName", context.getPackageName());
			// exInfo is sent as a JSON string holding the package name, and mergeMap includes it
			// in the signature.
			params.put("exInfo", json.toString());
			mergeMap(context, urlSb.toString(), params);
		} catch (Exception e) {
			LogUtil.i("-----submitInit error----------"+e.getLocalizedMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 登陆上传
	 */
	public static void login(Context context, LoginResult result) {
		LogUtil.i("----------upload login start----------");
		if (logOpen.equals("0"))
			return;
		// Stored before the request is built, so later uploads use this user even if this login
		// upload fails.
		UploadServer.result = result;
		String userId = result.getUserId();
		StringBuffer urlSb = new StringBuffer(logUrl);
		urlSb.append("api/submitLogin");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appKey", key);
		params.put("source", 1);
		params.put("userId", userId);
		params.put("advChannel", advChannel);
		params.put("advSubChannel", getSubChannel(context));
		mergeMap(context, urlSb.toString(), params);
	}
	

	/**
	 * 上传数据 （进入游戏）
	 */
	public static void enterGame(Context context, SubmitExtraDataParams data) {
		LogUtil.i("----------upload enterGame start----------");
		if (logOpen.equals("0"))
			return;
		// A null data object ends the call after logging, and no set-data callback is made.
		if (data == null) {
			LogUtil.i("----------upload enterGame return: data is null----------");
			return;
		}
		String gameZoneId = data.getServerId();
		String roleId = data.getRoleId();
		String level = data.getRoleLevel();
		String userId = result.getUserId();
		String roleName = data.getRoleName();
		String roleVIPLevel = data.getRoleVIPLevel();
		
		String guildName = data.getSociety();
		String gameZoneName = data.getServerName();
		StringBuffer urlSb = new StringBuffer(logUrl);
		urlSb.append("api/submitEntergame");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appKey", key);
		params.put("source", 1);
		params.put("advChannel", advChannel);
		params.put("advSubChannel", getSubChannel(context));
		params.put("userId", userId);
		params.put("gameZoneId", gameZoneId);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("vipLevel", roleVIPLevel);
		params.put("guildName", guildName);
		params.put("thirdGameZoneName", gameZoneName);
		params.put("level", level);
		// The submit type is sent here as a string, while uploadUser sends the raw value returned
		// by getSubmitType.
		params.put("submitType", String.valueOf(data.getSubmitType()));
		mergeMap(context, urlSb.toString(), params);
	}

	/**
	 * 上传数据 (创建角色、 等级提升)
	 */
	public static void uploadUser(Context context, SubmitExtraDataParams data) {
		LogUtil.i("----------upload  user start----------");
		if (logOpen.equals("0"))
			return;
		if (data == null) {
			LogUtil.i("----------upload enterGame return: data is null----------");
			return;
		}
		String gameZoneId = data.getServerId();
		String roleId = data.getRoleId();
		String level = data.getRoleLevel();
		String userId = result.getUserId();
		String roleName = data.getRoleName();
		String roleBalance = data.getRoleBalance();
		String roleVIPLevel = data.getRoleVIPLevel();
		String guildName = data.getSociety();
		String gameZoneName = data.getServerName();
		StringBuffer urlSb = new StringBuffer(logUrl);
		urlSb.append("api/submitGameUserInfo");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("appKey", key);
		params.put("source", 1);
		params.put("advChannel", advChannel);
		params.put("advSubChannel", getSubChannel(context));
		params.put("userId", userId);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("roleBalance", roleBalance);
		params.put("level", level);
		params.put("vipLevel", roleVIPLevel);
		params.put("guildName", guildName);
		// The zone ID goes under thirdGameZoneId here, whereas enterGame and py send it as
		// gameZoneId.
		params.put("thirdGameZoneId", gameZoneId);
		params.put("thirdGameZoneName", gameZoneName);
		params.put("submitType", data.getSubmitType());
		mergeMap(context, urlSb.toString(), params);
	}

	/**
	 * 上传数据
	 */
	public static void py(Context context, PayParams data) {
		LogUtil.i("----------upload  pay start----------");
		if (logOpen.equals("0"))
			return;
		if (data == null) {
			LogUtil.i("----------upload enterGame return: data is null----------");
			return;
		}
		String gameZoneId = data.getServerId();
		String roleId = data.getRoleId();
		// Appending an empty string turns the level into text whatever type getRoleLevel returns.
		String level = data.getRoleLevel()+"";
		String productId = data.getProductId();
		String gameOrderId = data.getOrderId();
		String userId = result.getUserId();
		StringBuffer urlSb = new StringBuffer(logUrl);
		// The endpoint path depends on advChannel, using the same value that getSubChannel tests.
		if (advChannel.equals("900018")) {
			urlSb.append("api/payment");
		}else {
			urlSb.append("client/log/payment");
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// The payment upload sends appId instead of the appKey sent by the other uploads; the
		// signature uses appId and key in both cases.
		params.put("appId", appId);
		params.put("source", 1);
		params.put("advChannel", advChannel);
		params.put("advSubChannel", getSubChannel(context));
		params.put("userId", userId);
		params.put("gameOrderId", gameOrderId);
		params.put("gameZoneId", gameZoneId);
		params.put("roleId", roleId);
		params.put("level", level);
		params.put("productId", productId);
		mergeMap(context, urlSb.toString(), params);
	}

}
