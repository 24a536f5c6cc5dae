/*
 * Shows a half-screen web page from the float window address and lets that page open games and
 * upload pictures. onCreate sizes the web view to half the screen along its long side. It sends
 * links on the page's own host back into the view, hands other links to openGame, and exposes this
 * activity to page script as dybJs. A file input on the page stores its callback in uploadCallback
 * or uploadCallbackArray, then checkCameraPermission and launchImageChooser open a
 * gallery-or-camera chooser under requestCode. onActivityResult hands the chosen or captured Uri
 * back through whichever callback is set and clears it, while a tap outside the web view or the
 * back key closes the window with an exit animation matched to the orientation.
 */
package com.dorrivan.gamecenter.sdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.dorrivan.gamecenter.sdk.net.ApiUrls;
import com.dorrivan.gamecenter.sdk.permission.PermissionCallback;
import com.dorrivan.gamecenter.sdk.permission.PermissionRequester;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.util.CommonUtils;
import com.dorrivan.gamecenter.sdk.util.Logger;
import com.dorrivan.gamecenter.sdk.util.ResourceUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FloatWindowActivity extends Activity {

    /**
     * Root layout filling the window; its click listener closes the activity, so a tap that lands
     * outside the web view dismisses it.
     */
    private RelativeLayout floatLayout;
    private WebView webView;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Request code shared by startActivityForResult in launchImageChooser and the check in
     * onActivityResult; results carrying any other code are ignored.
     */
    private int requestCode = 1234;

    /**
     * Pending callback from the single-Uri openFileChooser path; non-null only between the chooser
     * opening and handleSingleResult answering it.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending callback from onShowFileChooser; onActivityResult checks uploadCallback first, so
     * this one is answered only while the single callback is null.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * Target file the camera writes to, set in launchImageChooser and returned to the page when a
     * successful result comes back with no intent.
     */
    private Uri cameraImageUri;

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.log("float window activity");
            closeWithAnimation();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.logMessage("floatWindow onCreate");
        super.onCreate(savedInstanceState);

        // Screen size and orientation are read from the activity held by DybSdkMatrix, not from
        // this one, so the float window follows that activity's orientation.
        int[] screenSize = CommonUtils.getScreenSize(DybSdkMatrix.getActivty());
        setContentView(ResourceUtils.getLayoutId("dyb_activity_float_window"));

        floatLayout = findViewById(ResourceUtils.getId("rl_float_window"));
        floatLayout.setOnClickListener(closeClickListener);

        webView = findViewById(ResourceUtils.getId("web_view"));
        layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();

        // 软键盘弹出时调整布局，初始隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Landscape takes half the width and the full height, portrait the full width and half the
        // height; a screenSize of {1920, 1080} in landscape gives a 960 by 1080 web view. The
        // activity is then locked to that orientation.
        if (CommonUtils.isLandscape(DybSdkMatrix.getActivty())) {
            layoutParams.width = screenSize[0] / 2;
            layoutParams.height = screenSize[1];
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            layoutParams.width = screenSize[0];
            layoutParams.height = screenSize[1] / 2;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        webView.setLayoutParams(layoutParams);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CommonUtils.logMessage("shouldOverrideUrlLoading");

                // Only the float window's own site loads here, where the page reaches dybJs; any
                // other page goes to the app that views it.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(ApiUrls.floatWindowUrl).getHost())) {
                    view.loadUrl(url);
                } else {
                    openGame(url);
                }
                // Returning true means the web view never loads a link on its own; each link is
                // handled by one of the two branches above.
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // FileChooserClient answers file inputs on the page with the image chooser.
        webView.setWebChromeClient(new FileChooserClient());

        WebSettings settings = webView.getSettings();
        // Script must be on for the page to reach dybJs; caching is off, so each load fetches the
        // page again.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        // 启用 DOM 存储
        settings.setDomStorageEnabled(true);
        // openGame is the only @JavascriptInterface method here, so page script can call
        // dybJs.openGame and nothing else on this activity.
        webView.addJavascriptInterface(this, "dybJs");
        webView.loadUrl(ApiUrls.floatWindowUrl);

        relaxStrictMode();
    }

    /**
     * 放宽 StrictMode 策略，允许使用 file:// Uri
     */
    private void relaxStrictMode() {
        // StrictMode.setVmPolicy replaces the VM policy for the whole process, not only for this
        // activity.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * Chrome client that stores a file input's callback in the activity's fields and starts the
     * camera permission check; the answer is given later from onActivityResult.
     */
    private class FileChooserClient extends WebChromeClient {

        /**
         * The callback is stored before the permission check because the permission result can
         * arrive later, and the denial branch answers it through onActivityResult.
         */
        public void openChooser(ValueCallback<Uri> valueCallback) {
            Logger.log("运行方法 openFileChooser-1");
            uploadCallback = valueCallback;
            checkCameraPermission();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Logger.log("运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
            openChooser(valueCallback);
        }

        /**
         * Returning true tells the web view the callback will be answered later, here by
         * handleMultipleResult.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.log("运行方法 onShowFileChooser");
            uploadCallbackArray = filePathCallback;
            checkCameraPermission();
            return true;
        }

    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    /**
     * 通过 web 打开游戏
     */
    @JavascriptInterface
    public void openGame(String uri) {
        if (TextUtils.isEmpty(uri)) {
            CommonUtils.showToast(FloatWindowActivity.this, "无法打开游戏");
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.setAction(Intent.ACTION_VIEW);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                CommonUtils.showToast(FloatWindowActivity.this, "无法打开游戏");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results tagged with the field's code are handled; the parameter of the same name
        // hides the field, hence the explicit this.
        if (requestCode == this.requestCode) {
            if (uploadCallback != null) {
                handleSingleResult(resultCode, intent);
            } else if (uploadCallbackArray != null) {
                handleMultipleResult(resultCode, intent);
            } else {
                CommonUtils.showToast(FloatWindowActivity.this, "发生错误");
            }
        }
    }

    /**
     * 处理单个 Uri 回调的选择结果
     */
    private void handleSingleResult(int resultCode, Intent intent) {
        Logger.log("返回调用方法--chooseBelow");
        // A cancel or failure answers null so the page's file input is released.
        if (RESULT_OK == resultCode) {
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    Logger.log("系统返回URI：" + result.toString());
                    uploadCallback.onReceiveValue(result);
                } else {
                    uploadCallback.onReceiveValue(null);
                }
            } else {
                // A successful result with no intent is taken as a camera capture written to
                // cameraImageUri through EXTRA_OUTPUT.
                Logger.log("自定义结果：" + cameraImageUri.toString());
                CommonUtils.showToast(this, cameraImageUri.toString());
                uploadCallback.onReceiveValue(cameraImageUri);
            }
        } else {
            uploadCallback.onReceiveValue(null);
        }
        // Cleared so onActivityResult never routes a later result to a callback that was already
        // answered.
        uploadCallback = null;
    }


    /**
     * 处理 Uri 数组回调的选择结果
     */
    private void handleMultipleResult(int resultCode, Intent intent) {
        Logger.log("返回调用方法--chooseAbove");
        if (RESULT_OK == resultCode) {
            if (intent != null) {
                Uri result = intent.getData();
                if (result != null) {
                    // Only the single Uri from getData is returned, wrapped in a one-element
                    // array.
                    Uri[] results = {result};
                    for (Uri value : results) {
                        Logger.log("系统返回URI：" + value.toString());
                    }
                    uploadCallbackArray.onReceiveValue(results);
                } else {
                    uploadCallbackArray.onReceiveValue(null);
                }
            } else {
                Logger.log("自定义结果：" + cameraImageUri.toString());
                CommonUtils.showToast(this, cameraImageUri.toString());
                uploadCallbackArray.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            uploadCallbackArray.onReceiveValue(null);
        }
        // Cleared for the same reason as uploadCallback, so the next chooser starts with no
        // pending answer.
        uploadCallbackArray = null;
    }

    private void closeWithAnimation() {
        // finish comes first, then overridePendingTransition sets no enter animation and an exit
        // animation chosen by the current orientation.
        finish();
        if (CommonUtils.isLandscape(getBaseContext())) {
            overridePendingTransition(0, ResourceUtils.getAnimId("landscape_float_out"));
        } else {
            overridePendingTransition(0, ResourceUtils.getAnimId("portrait_float_out"));
        }
    }

    private void checkCameraPermission() {
        // When the permission is already held the chooser opens at once; otherwise it opens from
        // onGranted, and a denial answers the pending callback as a cancelled choice.
        if (!PermissionRequester.hasPermission(FloatWindowActivity.this, Manifest.permission.CAMERA)) {
            PermissionRequester.with(FloatWindowActivity.this).permission(Manifest.permission.CAMERA)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> grantedPermissions, boolean isAllGranted) {
                            launchImageChooser();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions, boolean isAllRejected) {
                            CommonUtils.showToast(FloatWindowActivity.this, "请您开启相机权限");
                            // The page's file input gets its answer as for a cancelled choice.
                            onActivityResult(requestCode, RESULT_CANCELED, null);
                        }
                    });
        }else{
            launchImageChooser();
        }
    }

    /**
     * 启动选择图片
     */
    private void launchImageChooser() {
        // The photo goes to the Pictures folder of external storage under a name built from the
        // current time to the second.
        String photoPath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String photoName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File mediaFile = new File(photoPath + photoName);
        cameraImageUri = Uri.fromFile(mediaFile);

        // EXTRA_OUTPUT makes the camera write the image to cameraImageUri, which is why a camera
        // result can come back without an intent.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // 选择媒体
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 构造 Intent 系统选择媒体
        Intent chooser = Intent.createChooser(pick, "Image Chooser");
        // 添加
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{
                camera
        });
        // Gallery and camera results both come back to onActivityResult under requestCode.
        startActivityForResult(chooser, requestCode);
    }
}
