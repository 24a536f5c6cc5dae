package com.velvonex.h5shellsdk;

import com.tencent.smtt.sdk.WebView;

/**
 * The bridge registered on H5GameWebView; keeps the web view it is given.
 */
public class H5GameJsImpl implements H5GameJsInterface {

    private WebView mWebView;

    @Override
    public void setWebView(WebView webView) {
        // A later call replaces the kept view.
        mWebView = webView;
    }
}
