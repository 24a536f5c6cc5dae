package com.dorrivan.integrate.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The Application proxy forwards its own onCreate, onConfigurationChanged and attachBaseContext
 * calls to these methods.
 */
public interface IApplicationListener {
	/**
	 * Application onCreate 回调
	 */
	public void onProxyCreate();

	/**
	 * Application onConfigurationChanged 回调
	 */
	public void onProxyConfigurationChanged(Configuration configuration);

	/**
	 * Application attachBaseContext 回调
	 */
	public void onProxyAttachBaseContext(Context base);
}
