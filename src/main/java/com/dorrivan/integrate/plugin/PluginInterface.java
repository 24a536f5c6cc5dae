/*
 * Plugin contract called by PluginManager.init with the activity and config map.
 */
package com.dorrivan.integrate.plugin;

import android.app.Activity;

import java.util.Map;

public interface PluginInterface {
	public void onInit(Activity context,Map<String,String> configs);
}
