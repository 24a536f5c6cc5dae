/*
 * Loads key-value settings from an asset properties file on first use and keeps them, then builds
 * a configured class by reflection. initComponent passes the stored activity to that class's
 * one-argument constructor, so init must be called first. A missing or unreadable config gives
 * empty settings. An absent name or a failed construction gives null.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.util.ConstantUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads the SDK config and builds the channel adapters it names. A type whose component is not
 * named gets null, which is the SDK's simulate mode.
 */
public class ComponentFactory {

	private static final String CONFIG_FILE = "config_intergrate.properties";
	/**
	 * initComponent indexes this array directly by its type argument, so the order here must match
	 * the numbering of the ConstantUtil type constants.
	 */
	private static final String[] COMPONENT_KEYS = {"userComponent", "pyComponent", "shareComponent"};

	private static ComponentFactory instance;
	private Activity context;
	private SDKConfigData configData;

	private ComponentFactory() {
	}

	public static ComponentFactory getInstance() {
		if (instance == null) {
			instance = new ComponentFactory();
		}
		return instance;
	}

	public void init(Activity context) {
		this.context = context;
	}

	/**
	 * The file is read only on the first call; a read error is logged and leaves the properties
	 * empty, and that empty config is still cached, so later calls do not try again.
	 */
	public SDKConfigData getSDKConfigData(Context context) {
		if (configData == null) {
			Properties properties = new Properties();
			try {
				InputStream in = context.getAssets().open(CONFIG_FILE);
				properties.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				Log.e("DYB_SDK", "读取 " + CONFIG_FILE + " 错误", e);
			}
			configData = new SDKConfigData(properties);
		}
		return configData;
	}

	/**
	 * @param type ConstantUtil.TYPE_USER, TYPE_PY or TYPE_SHARE
	 */
	public Object initComponent(int type) {
		// A type outside the range gets no class name, so it takes the same null path as an
		// unconfigured one.
		String className = type >= ConstantUtil.TYPE_USER && type <= ConstantUtil.TYPE_SHARE
				? getSDKConfigData(context).getValue(COMPONENT_KEYS[type]) : null;
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		try {
			// The class needs a public constructor taking an Activity; any reflection failure is
			// printed and turned into null, the same result as no component.
			return Class.forName(className.trim()).getConstructor(Activity.class).newInstance(context);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
