/*
 * Contract for plugin applications driven by PluginApplication: attach first, then create.
 */
package com.dorrivan.integrate.plugin;

import android.content.Context;

import java.util.Map;

public interface PluginAplInterface {
	public void onProxyCreate();
	public void onProxyAttachBaseContext(Context base, Map<String, String> maps);
}
