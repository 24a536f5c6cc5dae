/*
 * Application class whose whole startup is inherited unchanged from DYBApplication.
 */
package com.dorrivan.integrate.sdk;

import com.dorrivan.integrate.util.DYBApplication;

public class MyApplication extends DYBApplication{


	@Override
	public void onCreate() {
		super.onCreate();
	}

}
