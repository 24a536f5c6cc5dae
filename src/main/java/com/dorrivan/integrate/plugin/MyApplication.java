/*
 * Application entry that keeps PluginApplication's plugin dispatch as it is.
 */
package com.dorrivan.integrate.plugin;

public class MyApplication extends PluginApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
