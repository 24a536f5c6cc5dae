/*
 * Debug logging for the SDK that also batches messages and posts them to a log server. Each level
 * method writes to logcat and passes the text to reportLog, but only when the SDK params exist and
 * their isDebug value parses as true. reportLog collects messages in the static logCache. It sends
 * or drops a batch when the cache is full and another message arrives, or when a message
 * containing onExit is seen. report signs the batch and posts it asynchronously.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.network.HttpConnectionUtil;

import java.util.HashMap;

/**
 * LOG日志工具类，仅在isDebug参数为true时输出日志
 *
 */
public class LogUtil {

    private static final String tag = "DYB_SDK";

    /**
     * Pending batch, with messages joined by the platform line separator; logNum counts them.
     */
    private static String logCache = "";

    /**
     * A send or clear happens when the eleventh message arrives, so a batch holds at most ten
     * messages.
     */
    private static final int MAX_NUM = 10;

    private static int logNum = 0;

    /**
     * DEBUG级别：Log.d("DYB_SDK", msg)
     *
     * @param msg 输出内容
     */
    public static void d(String msg) {
        // Boolean.parseBoolean is true only for the text true, in any case; a missing isDebug
        // value gives null and so false, which turns both logging and reporting off.
        String value = SDKDYB.getInstance().getSDKParams() != null
                ? SDKDYB.getInstance().getSDKParams().getValue("isDebug") : null;
        if (SDKDYB.getInstance().getSDKParams() != null && Boolean.parseBoolean(value)) {
            Log.d(tag, msg);
            reportLog(msg);
        }
    }

    /**
     * ERROR级别：Log.e("DYB_SDK", msg)
     *
     * @param msg 输出内容
     */
    public static void e(String msg) {
        if (SDKDYB.getInstance().getSDKParams() != null && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.e(tag, msg);
            reportLog(msg);
        }
    }

    /**
     * INFO级别：Log.i("DYB_SDK", msg)
     *
     * @param msg 输出内容
     */
    public static void i(String msg) {
        if (SDKDYB.getInstance().getSDKParams() != null && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.i(tag, msg);
            reportLog(msg);
        }
    }

    /**
     * WARN级别：Log.w("DYB_SDK", msg)
     *
     * @param msg 输出内容
     */
    public static void w(String msg) {
        if (SDKDYB.getInstance().getSDKParams() != null && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.w(tag, msg);
            reportLog(msg);
        }
    }

    /**
     * VERBOSE级别：Log.v("DYB_SDK", msg)
     *
     * @param msg 输出内容
     */
    public static void v(String msg) {
        if (SDKDYB.getInstance().getSDKParams() != null && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.v(tag, msg);
            reportLog(msg);
        }
    }

    /**
     * 普通 toast
     *
     * @param activity Activity 环境
     * @param msg      提示内容
     */
    public static void toast(final Activity activity, final String msg) {
        // The toast is posted to the UI thread because Toast must be shown there; the activity
        // must not be null.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void reportLog(String log) {
        // A message containing onExit flushes the pending batch but is not cached itself; with
        // reporting off, or with an empty cache, the cache is just cleared.
        if (log.contains("onExit")) {
            if (SDKDYB.getInstance().isReportLog() && !TextUtils.isEmpty(logCache)) {
                report(logCache);
            } else {
                clearCache();
            }
        } else {
            // When the cache is full, the batch is sent or cleared first, and the current message
            // starts the next one.
            if (logNum >= MAX_NUM) {
                if (SDKDYB.getInstance().isReportLog()) {
                    report(logCache);
                } else {
                    clearCache();
                }
            }
            // Example: with ten messages cached and reporting on, the eleventh sends those ten,
            // then becomes the first line of the new batch with logNum at 1.
            logCache = logCache + log + System.getProperty("line.separator");
            logNum++;
        }
    }

    /**
     * Runs as a batch is sent, so messages arriving during the request start the next batch.
     */
    private static void clearCache() {
        logCache = "";
        logNum = 0;
    }

    private static void report(String log) {
        // Without a context this returns before clearCache, so the batch stays cached and the next
        // message tries to send it again.
        if (SDKDYB.getInstance().getContext() == null) {
            Log.e(tag, "SDKDYB getContext=null");
            return;
        }

        // Params are non-null here because every caller of reportLog has already checked
        // getSDKParams.
        SDKConfigData configData = SDKDYB.getInstance().getSDKParams();
        String reqUrl = configData.getValue("logUrl");
        String appKey = configData.getValue("logKey");
        String sdkVersion = configData.getValue("sdkVersion");
        String advChannel = configData.getValue("advChannel");

        // Plain concatenation with no separator added, so the result depends on how logUrl ends.
        reqUrl += "api/reportLog";

        HashMap<String, Object> map = new HashMap<String, Object>();

        map.put("appKey", appKey);
        map.put("advChannel", advChannel);
        map.put("advSubChannel", UploadServer.getSubChannel(SDKDYB.getInstance().getContext()));
        map.put("sdkVersion", sdkVersion);
        map.put("package_name", SDKDYB.getInstance().getContext().getPackageName());
        map.put("device", DeviceUtil.getDeviceId(SDKDYB.getInstance().getContext()));
        map.put("submit_type", "EVENT");
        map.put("content", log);
        String version = DeviceUtil.getVersion(SDKDYB.getInstance().getContext());
        // The sign is the MD5 of the app version, the channel and logKey, joined in that order
        // with no separator.
        map.put("sign", CryptogramUtil.encryptMD5(version + advChannel + appKey));
        Log.d(tag, "log content=" + log);
        clearCache();
        HttpConnectionUtil.asyncConnect(reqUrl, map, HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                Log.d(tag, "report log failed");
                // The batch was taken from the cache as it was sent, so logs that fail to send are
                // not retried.
            }

            // The server reply is ignored.
            @Override
            public void onComplete(String content, Object custom) {
            }
        });
    }
}
