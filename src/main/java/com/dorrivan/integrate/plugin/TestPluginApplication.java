/*
 * Sample plugin application that logs its context and the "bugly" config entry once
 * PluginApplication forwards creation to it.
 */
package com.dorrivan.integrate.plugin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TestPluginApplication extends Application implements PluginAplInterface{
	private final static String tag = "DYB_SDK";
	private Map<String, String> map;

	@Override
	public void onProxyCreate() {
		super.onCreate();
		Log.i(tag,"TestPluginApplication onCreate");
		Log.i(tag,"TestPluginApplication context="+this.getApplicationContext().toString());
		// Relies on onProxyAttachBaseContext having stored map first, and prints null when the
		// config has no "bugly" entry.
		Log.i(tag,"cofig="+ map.get("bugly"));
	}

	@Override
	public void onProxyAttachBaseContext(Context base ,Map<String, String> map) {
		super.attachBaseContext(base);
		this.map = map;
	}
}
