package com.dorrivan.achive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Simulate mode's web pay page: the page the server gives is shown in a WebView, and its result
 * comes back through DybInterface, which the page calls as dybJs.
 */
public class SimulatePyDlg extends Dialog {

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public SimulatePyDlg(Activity context, String html) {
		super(context);
		// This must come before setContentView, because Android rejects window features once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain client, links open in this WebView and not in an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.addJavascriptInterface(new DybInterface(this), "dybJs");
		// A null base URL gives the page about:blank as its origin.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		setContentView(webView);
	}
}
