/*
 * Loads plugin beans from the asset config when constructed and creates one PluginInterface per
 * bean's className by reflection. init later hands each plugin the activity and its bean's config
 * map.
 */
package com.dorrivan.integrate.plugin;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PluginManager{

	private List<PluginBean> mPlugins;
	private List<PluginInterface> mListeners;
	private Activity mActivity;
	private Map<PluginBean,PluginInterface> map;
	
	public PluginManager(Activity context) {
		mPlugins = XMLParser.getPluginConfig(context);
		this.mActivity = context;
		initInterface();
	}
	
	public void init() {
		if(mPlugins == null) {
			Log.i("DYB_SDK","mPlugin is null");
			return ;
		}
		// Walks the HashMap keys, so plugins start in HashMap order, which need not match the file
		// order.
		Iterator<PluginBean> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			PluginBean bean = iterator.next();
			PluginInterface plugin = map.get(bean);
			plugin.onInit(mActivity,bean.getMaps());
		}
	}

	private void initInterface() {
		mListeners = new ArrayList<PluginInterface>();
		map = new HashMap<PluginBean, PluginInterface>();
		for (int i = 0; i < mPlugins.size(); i++) {
			PluginBean pb = mPlugins.get(i);
			try {
				String className = pb.getClassName();
				// A class that cannot be loaded, created or cast is logged and left out of map.
				Class<?> object = Class.forName(className);
				PluginInterface pi = (PluginInterface) object.newInstance();
				mListeners.add(pi);
				map.put(pb, pi);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
