/*
 * Runs one HTTP request off the main thread and reports the outcome to a callback on the main
 * thread. doInBackground passes the parameters through form with GET or POST and returns the
 * response body. onPostExecute calls onComplete for a non-empty body and onFault otherwise.
 */
package com.dorrivan.integrate.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.Map;

public class HttpTask extends AsyncTask<Void, Void, String>{

	/**
	 * Read timeout in milliseconds, applied to both request kinds.
	 */
	public final static int READ_TIMEOUT = 3000;
	private String mUrl;
	private HttpConnectionUtil.HttpMethod mMethod;
	private Map<String, Object> mParams;
	private HttpConnectionUtil.HttpConnectionCallback mCallBack;
	
	public HttpTask(String url, HttpConnectionUtil.HttpMethod method, Map<String, Object> params, HttpConnectionUtil.HttpConnectionCallback callback) {
		mUrl = url;
		mMethod = method;
		mParams = params;
		mCallBack = callback;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// Stays null for any other method or a failed request, which onPostExecute reports as a
		// fault.
		String result = null;
		try {
		if (mMethod == HttpConnectionUtil.HttpMethod.GET) {
			HttpRequest request = HttpRequest.
					get(mUrl)
					.readTimeout(READ_TIMEOUT)
					.form(mParams);
			result = request.body();
		} else if (mMethod == HttpConnectionUtil.HttpMethod.POST) {
			HttpRequest request = HttpRequest.
					post(mUrl)
					.readTimeout(READ_TIMEOUT)
					.contentType("application/x-www-form-urlencoded")
					.acceptEncoding("UTF-8")
					.form(mParams);
			result = request.body();
		}
		} catch (HttpRequest.HttpRequestException e) {
			// No connection: an empty result makes onPostExecute report onFault.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// With no callback the result is dropped.
		if (null != mCallBack ) {
			if (!TextUtils.isEmpty(result)) {
				mCallBack.onComplete(result, null);
			} else {
				mCallBack.onFault();
			}
		}
	}
}
