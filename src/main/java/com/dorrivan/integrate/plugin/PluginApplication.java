/*
 * Host application that loads plugin applications listed in the asset config and forwards its own
 * attach and create steps to each of them, in the order they appear in the config.
 */
package com.dorrivan.integrate.plugin;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PluginApplication extends Application{
	private List<PluginBean> mPlugins;
	private List<PluginAplInterface> listerns;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// listerns is built in attachBaseContext, which Android calls before onCreate.
		for (PluginAplInterface pai : listerns) {
			if(pai != null) {
				pai.onProxyCreate();
			}
		}
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		mPlugins = XMLParser.getPluginConfig(this);
		listerns = new ArrayList<PluginAplInterface>();
		//初始化存根
		for (int i = 0; i < mPlugins.size(); i++) {
			PluginBean pb = mPlugins.get(i);
			try {
				// applicationName must name a class that has a public no-argument constructor and
				// implements PluginAplInterface. A plugin that fails to load is logged and
				// skipped, and the others still attach.
				String className = pb.getApplicationName();
				Class<?> object = Class.forName(className);
				PluginAplInterface pi = (PluginAplInterface) object.newInstance();
				listerns.add(pi);
				pi.onProxyAttachBaseContext(base,pb.getMaps());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
