package com.dorrivan.integrate.network;

import com.dorrivan.integrate.util.HttpTask;

import java.util.Map;

/**
 * Sends a form request off the main thread; the callback runs on the main thread.
 */
public class HttpConnectionUtil {

	public enum HttpMethod {
		GET, POST
	}

	public interface HttpConnectionCallback {
		/**
		 * The request failed or the server answered nothing.
		 */
		void onFault();

		void onComplete(String response, Object custom);
	}

	/**
	 * params go to HttpTask as given. The method decides how they are sent.
	 */
	public static void asyncConnect(String url, Map<String, Object> params, HttpMethod method, Object custom,
			HttpConnectionCallback callback) {
		// Every call builds a new HttpTask.
		new HttpTask(url, method, params, callback).execute();
	}
}
