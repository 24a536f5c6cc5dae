/*
 * Static helpers that read device identifiers, package details, manifest meta-data and the HTTP
 * proxy setting. Two static fields are shared across calls. One is a cached device id, filled by
 * setDiviceId or by a successful IMEI read. The other is a map of meta-data set at run time, which
 * getMetaData checks before the manifest. Several helpers catch failures and return a fallback
 * such as an empty string or -1 instead of throwing.
 */
package com.dorrivan.integrate.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceUtil {

	/**
	 * Once non-empty, getDeviceId returns this value without asking the system again.
	 */
	private static String diviceId;
	/** Meta-data set at run time, which getMetaData reads before the manifest's. */
	private static final Map<String, String> runtimeMetaData = new HashMap<String, String>();
	
	public static void setDiviceId(String divice){
		diviceId = divice;
	}
	
	public static String getLocalMacAddress(Context mContext) {
		WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	public static String getAndroidId(Context mContext){
		
		return Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
	}

	/**
	 * Tries in order: the cached id, the IMEI when READ_PHONE_STATE is granted, then the Android
	 * ID. Only a non-empty IMEI is cached; the Android ID fallback is read anew on each call.
	 */
	public static String getDeviceId(Context context) {
		String deviceId;
		if (!TextUtils.isEmpty(diviceId)) {
			deviceId = diviceId;
		} else {
			if (PermissionUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
				TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = tm.getDeviceId();
				//读取IMEI为空时，改用androidid
				if (TextUtils.isEmpty(deviceId)) {
					deviceId = getAndroidId(context);
				} else {
					diviceId = deviceId;
				}
			} else {
				deviceId = getAndroidId(context);
			}
		}
		return deviceId;
	}
	
	public static String getVersion(Context context){
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getAppName(Context context) {
		String name = "";
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			name = pkg.applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	/**
	 * Returns -1 if the lookup throws, e.g. when the app has no meta-data bundle; a bundle without
	 * channelID gives Bundle.getInt's default of 0 instead.
	 */
	public static int getChannelID(Context context) {
		int id = -1;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			id = appInfo.metaData.getInt("channelID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}
	/**
	 * A key present in the runtime map wins even when its value is null. Otherwise the manifest is
	 * read; a missing key makes get(key) return null, toString then throws, and the marker
	 * metaDataNotFound is returned.
	 */
	public static String getMetaData(Context context, String key) {
		if (runtimeMetaData.containsKey(key)) {
			return runtimeMetaData.get(key);
		}
		String metaData = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			metaData = appInfo.metaData.get(key).toString();
		} catch (Exception e) {
			e.printStackTrace();
			metaData="metaDataNotFound";
		}
		return metaData;
	}

	public static boolean isNullOrEmpty(String value) {
		if (value == null || value.equals("")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns an empty string when advChannel is absent or the lookup fails.
	 */
	public static String getAdvChannel(Context context) {
		String adv = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			adv = appInfo.metaData.get("advChannel").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adv;
	}

	public static void setMetaData(String key, String value, Context context) {
		// The package manager hands out a copy of the manifest's meta-data, which can't be written.
		runtimeMetaData.put(key, value);
	}

	@SuppressWarnings("deprecation")
	public static boolean isWifiProxy(Context context) {
		// From Android 4.0 the proxy comes from the http.proxyHost and http.proxyPort system
		// properties; earlier versions ask the deprecated android.net.Proxy.
		final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;

		String proxyAddress;
		int proxyPort;

		if (IS_ICS_OR_LATER) {
			proxyAddress = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			if (portStr == null) {
				portStr = "-1";
			}
			proxyPort = Integer.parseInt(portStr);
		} else {
			proxyAddress = Proxy.getHost(context);
			proxyPort = Proxy.getPort(context);
		}

		// A proxy counts only when both host and port are set; e.g. a host with no port property
		// gives -1 and so false.
		return !(TextUtils.isEmpty(proxyAddress) || proxyPort == -1);
	}
}
