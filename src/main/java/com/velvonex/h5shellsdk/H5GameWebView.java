/*
 * Builds a game WebView on the Tencent X5 SDK. Each constructor logs whether the X5 kernel or the
 * system WebView is in use, then calls initSetting. initSetting registers a script bridge, turns
 * on JavaScript, DOM storage, AppCache, database storage and cookies, installs the web clients,
 * and hides scrollbars. It also enables remote debugging in debuggable builds and blocks mixed
 * content. A host can register a reload listener, which reloadUrlNecessary forwards to.
 */
package com.velvonex.h5shellsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import com.velvonex.h5shellsdk.utils.LogUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class H5GameWebView extends WebView {
    /**
     * Stays null until setOnRequireToReloadUrlListener is called; reloadUrlNecessary does nothing
     * while it is null.
     */
    private OnRequireToReloadUrlListener mOnRequireToReloadUrlListener;

    public H5GameWebView(Context context) {
        super(context);
        //记录是否以腾讯X5内核加载
        if (getX5WebViewExtension() != null) {
            LogUtil.d("getX5WebViewExtension == X5");
        } else {
            LogUtil.d("getX5WebViewExtension == webview");
        }
        // Runs after super(...) because it calls getSettings and getContext on the view built
        // there.
        initSetting();
    }

    public H5GameWebView(Context context, AttributeSet set) {
        super(context, set);
        //记录是否以腾讯X5内核加载
        if (getX5WebViewExtension() != null) {
            LogUtil.d("getX5WebViewExtension == X5");
        } else {
            LogUtil.d("getX5WebViewExtension == webview");
        }
        initSetting();
    }

    /** 初始化webview的基本设置 */
    @SuppressLint("SetJavaScriptEnabled")
    private void initSetting() {
        H5GameJsInterface h5GameJs = new H5GameJsImpl();
        // The bridge gets a reference to this view before it is registered, and page scripts reach
        // it under the name H5GameAndroid.
        h5GameJs.setWebView(this);
        addJavascriptInterface(h5GameJs, "H5GameAndroid");

        WebSettings webSettings = this.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setAppCacheEnabled(true);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);

        // Three candidate paths are built and logged, but only cacheDirPath1, which sits under
        // getCacheDir, goes to setAppCachePath; the other two are only logged.
        String cacheDirPath = getContext().getFilesDir().getAbsolutePath() + "cache/";
        String cacheDirPath1 = getContext().getCacheDir().getAbsolutePath() + "cache/";
        String cacheDirPath3 = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        Log.d("cacheDirPath1 : ", cacheDirPath);
        Log.d("cacheDirPath2 : ", cacheDirPath1);
        Log.d("cacheDirPath3 : ", cacheDirPath3);
        // 设置AppCache缓存路径
        webSettings.setAppCachePath(cacheDirPath1);
        // 设置AppCache缓存大小
        webSettings.setAppCacheMaxSize(50 * 1024 * 1024);
        // Enables AppCache again now that its path and size are set; the earlier call had already
        // turned it on.
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT serves cached responses according to their HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置DB缓存路径
        String dbPath = getContext().getFilesDir().getAbsolutePath() + "db/";
        // The path is the files-dir path with "db/" appended directly to it.
        webSettings.setDatabasePath(dbPath);
        webSettings.setDatabaseEnabled(true);
        Log.d("dbPath : ", dbPath);

        // The later setWebViewClient call replaces this plain client, so the anonymous client
        // below is the one that stays.
        setWebViewClient(new WebViewClient());

        WebChromeClient wcc = new WebChromeClient() {

            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage,
                                                 long quota, WebStorage.QuotaUpdater quotaUpdater) {

                // 将配额更新为所需大小的2倍
                long quotaSize = requiredStorage * 2;
                // The new quota ignores the current quota; for example, a required 10 MB gives a
                // quota of 20 MB.
                quotaUpdater.updateQuota(quotaSize);

                Log.d("WebChromeClient : ", quotaSize + "");
            }
        };

        setWebChromeClient(wcc);


        // 隐藏滚动条
        setVerticalScrollBarEnabled(false); // 垂直滚动条不显示
        setHorizontalScrollBarEnabled(false); // 水平滚动条不显示
        this.setScrollContainer(false);
        this.setOverScrollMode(OVER_SCROLL_NEVER);

        // Each override only calls super, so error handling is the same as the base client's;
        // these methods are where error handling would go.
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(webView, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }
        };
        setWebViewClient(webViewClient);


        // 开启调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            // FLAG_DEBUGGABLE is set only in debuggable builds, so release builds skip remote
            // inspection; the setting is static and applies to every android.webkit WebView in the
            // process.
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                android.webkit.WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        /*
         * https页面不加载http内容
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The constant comes from android.webkit but is passed to the X5 settings;
            // setMixedContentMode exists only from Lollipop on.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Loads about:blank into the given view and ignores a null view.
     */
    private void loadEmptyUrl(WebView webView) {
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
    }

    /**
     * Passes the view to the host listener and does nothing when none is set.
     */
    private void reloadUrlNecessary(WebView webView) {
        if (mOnRequireToReloadUrlListener != null) {
            mOnRequireToReloadUrlListener.handleReload(webView);
        }
    }


    /**
     * Implemented by the host so it decides how to reload the page.
     */
    public interface OnRequireToReloadUrlListener {
        void handleReload(WebView webView);
    }
    public void setOnRequireToReloadUrlListener(OnRequireToReloadUrlListener listener) {
        // Passing null turns off forwarding of reload requests.
        this.mOnRequireToReloadUrlListener = listener;
    }
}
