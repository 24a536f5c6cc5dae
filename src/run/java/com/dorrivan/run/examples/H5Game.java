/*
 * Builds an H5GameWebView on the current activity, prints four of its settings and the class of
 * the JavaScript object registered as H5GameAndroid, then destroys the view.
 */
package com.dorrivan.run.examples;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.smtt.sdk.WebSettings;
import com.velvonex.h5shellsdk.H5GameWebView;

/** example H5Game: builds an H5GameWebView on the current activity and shows its settings and bridge. */
public class H5Game {

    public static void run(Activity current, String[] args) {
        H5GameWebView webView = new H5GameWebView(current);
        WebSettings settings = webView.getSettings();
        System.out.println("H5GameWebView: javaScript=" + settings.getJavaScriptEnabled()
                + " domStorage=" + settings.getDomStorageEnabled()
                + " database=" + settings.getDatabaseEnabled()
                + " cacheMode=" + settings.getCacheMode());
        // getView is cast to the platform WebView so the Robolectric shadow can look up the
        // interface; null prints when nothing is registered under that name.
        Object bridge = shadowOf((android.webkit.WebView) webView.getView()).getJavascriptInterface("H5GameAndroid");
        System.out.println("bridge H5GameAndroid = " + (bridge == null ? null : bridge.getClass().getName()));
        webView.destroy();
    }
}
