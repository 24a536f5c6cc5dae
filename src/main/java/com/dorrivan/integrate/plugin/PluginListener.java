/*
 * Success and failure callbacks, each carrying an untyped result object.
 */
package com.dorrivan.integrate.plugin;

public interface PluginListener {
	public void onSuccess(Object lisObj);
	public void onFailed(Object lisObj);
}
