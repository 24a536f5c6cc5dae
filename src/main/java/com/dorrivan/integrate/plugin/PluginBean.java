/*
 * Holds one plugin entry: a name, the class to load, its application class and a map of string
 * settings. name has a setter only and is read back just in toString, which prints all four
 * fields.
 */
package com.dorrivan.integrate.plugin;

import java.util.Map;

/**
 * One plugin of assets/dyb_plugin.xml: its class, its application class and its configs.
 */
public class PluginBean {

	private String name;
	private String className;
	private String applicationName;
	/**
	 * The map is kept as the same reference it was set with, so changes made through the map from
	 * getMaps show up in this bean.
	 */
	private Map<String, String> maps;

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public Map<String, String> getMaps() {
		return maps;
	}

	public void setMaps(Map<String, String> maps) {
		this.maps = maps;
	}

	@Override
	public String toString() {
		return "PluginBean{name=" + name + ", className=" + className + ", applicationName=" + applicationName
				+ ", maps=" + maps + "}";
	}
}
