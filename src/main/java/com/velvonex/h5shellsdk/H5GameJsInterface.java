package com.velvonex.h5shellsdk;

import com.tencent.smtt.sdk.WebView;

/**
 * The bridge a game page reaches as "H5GameAndroid"; it is told the web view it serves.
 */
public interface H5GameJsInterface {

    /**
     * Takes the X5 WebView of com.tencent.smtt, not android.webkit.WebView.
     */
    void setWebView(WebView webView);
}
