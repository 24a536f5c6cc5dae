package com.dorrivan.integrate.bean;

import java.util.Properties;

/**
 * The SDK's settings, read from assets/config_intergrate.properties by ComponentFactory.
 */
public class SDKConfigData {

	private final Properties configs;

	public SDKConfigData(Properties configs) {
		this.configs = configs;
	}

	/**
	 * Returns null for a key the config does not hold.
	 */
	public String getValue(String key) {
		// Values keep any trailing spaces from the file, so ComponentFactory trims class names
		// itself.
		return configs.getProperty(key);
	}

	@Override
	public String toString() {
		return configs.toString();
	}
}
