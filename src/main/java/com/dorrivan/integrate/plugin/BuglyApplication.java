/*
 * Plugin application that starts crash reporting when PluginApplication forwards its lifecycle to
 * it. onProxyAttachBaseContext stores the plugin's config map first, and onProxyCreate then runs
 * onCreate, which reads "appId" from that map.
 */
package com.dorrivan.integrate.plugin;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyApplication extends Application implements PluginAplInterface {

	/**
	 * Fallback id, used when the config has no "appId" entry or that entry is empty.
	 */
	private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
	private Map<String, String> config;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("DYB_SDK","BuglyApplication onCreate");
		Log.i("DYB_SDK","getApplication="+getApplicationContext());
		// config is set only by onProxyAttachBaseContext, so an onCreate without that earlier call
		// starts no crash reporting.
		if(config != null) {
			String buglyAppId = config.get("appId");
			if(TextUtils.isEmpty(buglyAppId)) buglyAppId = BUGLY_APP_ID;
			Log.i("DYB_SDK","buglyAppId="+buglyAppId);
			CrashReport.initCrashReport(getApplicationContext(), buglyAppId, false);
		}
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public void onProxyCreate() {
		this.onCreate();
	}

	@Override
	public void onProxyAttachBaseContext(Context base, Map<String, String> maps) {
		this.attachBaseContext(base);
		this.config = maps;
	}
}
