/*
 * Reads the asset dyb_plugin.xml with a pull parser and turns each plugin element into a
 * PluginBean with its name attribute, applicationName, className and a map of config texts keyed
 * by their name attribute. For example, plugin name a, className x.Y and config name appId with
 * text 123 yield a bean named a, with className x.Y and maps {appId=123}. A bean is added at the
 * plugin end tag, and its map is attached at the configs end tag.
 */
package com.dorrivan.integrate.plugin;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class XMLParser{

	private static final String Tag = "DYB_SDK";
	private static final String PLUGIN_CONFIG_FILE = "dyb_plugin.xml";
	
	public static ArrayList<PluginBean> getPluginConfig(Context context) {
		ArrayList<PluginBean> mPluginBeans = new ArrayList<PluginBean>();
		AssetManager mgr = context.getAssets();
		PluginBean pb = null;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		Map<String,String> maps = null;
		// A missing asset or malformed XML is logged, and the beans completed before the failure
		// are returned, so the result is never null.
		try (InputStream in = mgr.open(PLUGIN_CONFIG_FILE)) {
			xmlPullParser.setInput(in, "utf-8");
			int eventType = xmlPullParser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				String tagName = "";
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = xmlPullParser.getName();
					String field = xmlPullParser.getAttributeValue(null,"name");
					if(TextUtils.equals(tagName, "plugin")) {
						pb = new PluginBean();
						pb.setName(field);
					}
					if(TextUtils.equals("applicationName", tagName)){
						// nextText moves the parser to this element's end tag, so the END_TAG case
						// never sees applicationName, className or config.
						pb.setApplicationName(xmlPullParser.nextText());
					}
					if(TextUtils.equals("className", tagName)) {
						pb.setClassName(xmlPullParser.nextText());
					}
					if(TextUtils.equals("configs", tagName)) {
						maps = new HashMap<String,String>();
					}
					if(TextUtils.equals("config", tagName)) {
						maps.put(field, xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if(TextUtils.equals(xmlPullParser.getName(), "plugin")) {
						Log.i(Tag,"PluginBean="+pb.toString());
						mPluginBeans.add(pb);
					}
					
					if(TextUtils.equals(xmlPullParser.getName(), "configs")) {
						pb.setMaps(maps);
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			Log.i(Tag, e.getMessage());
			e.printStackTrace();
		}
		Log.i(Tag, "PluginBeans size="+mPluginBeans.size());
		return mPluginBeans;
	}

}
