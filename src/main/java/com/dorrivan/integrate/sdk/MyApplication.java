package com.dorrivan.integrate.sdk;

import com.dorrivan.gamecenter.sdk.application.DybApplication;

/**
 * Application class that only inherits DybApplication setup.
 */
public class MyApplication extends DybApplication{


	@Override
	public void onCreate() {
		super.onCreate();
	}

}
