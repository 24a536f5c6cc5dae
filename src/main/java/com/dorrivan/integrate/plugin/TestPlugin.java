/*
 * Sample plugin that only logs on init and ignores the activity and the configs.
 */
package com.dorrivan.integrate.plugin;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class TestPlugin implements PluginInterface{

	private final static String tag = "DYB_SDK";
	
	@Override
	public void onInit(Activity context,Map<String, String> configs) {
		Log.i(tag, "TestPlugin init");
	}
}
