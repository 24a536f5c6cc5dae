/*
 * Performs a test login against the SDK's log server and wraps the reply for the SDK's login
 * helpers. The key, URL, channel and SDK version settings are read once from SDKDYB's parameters
 * when the class loads, so SDKDYB must be set up before SimulateUtils is first used. login builds
 * a signed POST form of device and channel details, sends it asynchronously, and reports each
 * outcome twice: to SDKHelper and to the caller's callback. One lazily created instance is shared
 * through getInstance.
 */
package com.dorrivan.achive;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.ChannelUtil;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.DateUtil;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.NetWorkUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimulateUtils {

    interface SimulateUtilsCallBack {
        void onSuccess(String result);

        void onFail(String result);
    }

    private static SimulateUtils mInstance;
    private static SDKConfigData params = SDKDYB.getInstance().getSDKParams();
    private static String appKey = params.getValue("logKey");
    private static String logUrl = params.getValue("logUrl");
    private static String advChannel = params.getValue("advChannel");
    private static String sdkVersion = params.getValue("sdkVersion");

    /**
     * Created on the first call and returned unchanged on later ones.
     */
    public static SimulateUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SimulateUtils();
        }

        return mInstance;
    }

    public void login(Context context, String account, final SimulateUtilsCallBack callBack) {
        // create token
        JSONObject jsonObject = new JSONObject();
        // Stays empty if building the JSON fails, and that empty token is then both sent and
        // signed.
        String tokenStr = "";
        try {
            jsonObject.put("uid", account);
            jsonObject.put("pwd", "YOUR_TEST_PASSWORD");
            tokenStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // create url
        StringBuffer urlSb = new StringBuffer(logUrl);
        // The path is appended directly, so logUrl must carry its own trailing slash.
        urlSb.append("api/login");

        // create params
        Map<String, Object> params = new HashMap<>();
        // 0 means Wi-Fi, 1 any other connection state.
        params.put("network", NetWorkUtil.isWifiConnect(context) ? 0 : 1);
        params.put("model", android.os.Build.MODEL);
        params.put("operatorOs", "android" + Build.VERSION.RELEASE);
        params.put("deviceNo", DeviceUtil.getDeviceId(context));
        params.put("version", DeviceUtil.getVersion(context));
        params.put("sdkVersion", sdkVersion);
        // MAC address and Android ID joined by '#'.
        params.put("device", DeviceUtil.getLocalMacAddress(context) + "#" + DeviceUtil.getAndroidId(context));
        params.put("clientTime", DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));

        params.put("appKey", appKey);
        params.put("token", tokenStr);
        params.put("advChannel", advChannel);
        params.put("advSubChannel", ChannelUtil.getChannel(context));

        // The server must rebuild this exact concatenation, token then advChannel then appKey, to
        // check the MD5 sign.
        StringBuffer md5Str = new StringBuffer();
        md5Str.append(tokenStr);
        md5Str.append(advChannel);
        md5Str.append(appKey);

        String sign = CryptogramUtil.encryptMD5(md5Str.toString());
        params.put("sign", sign);

        // log, with credentials masked
        LogUtil.i("login url: " + urlSb);
        // Logged from a copy, so the masked values never replace the real token and appKey in the
        // request map.
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.put("token", "***");
        logParams.put("appKey", "***");
        LogUtil.i("login params: " + logParams.toString());

        // The outcome comes back through this callback; login itself returns before the request
        // finishes.
        HttpConnectionUtil.asyncConnect(urlSb.toString(), params, HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                LogUtil.i("login fault");
                SDKHelper.loginFail();
                // A transport failure reports a fixed network-error text to the caller after
                // SDKHelper is told of the failure.
                callBack.onFail("网络异常！");
            }

            @Override
            public void onComplete(String response, Object custom) {
                LogUtil.i("login response：" + response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int code = jsonObj.getInt("code");
                    // Only code 200 counts as success; any other code passes the raw response to
                    // onFail.
                    if (code == 200) {
                        // A missing data, userId or token field throws JSONException and goes to
                        // the failure path below.
                        String userId = jsonObj.getJSONObject("data").getString("userId");
                        String token = jsonObj.getJSONObject("data").getString("token");
                        LoginResult result = encodeLoginResult(token, userId);
                        SDKHelper.loginSuccess(result);
                        callBack.onSuccess(result.toJsonString());
                    } else {
                        SDKHelper.loginFail();
                        callBack.onFail(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SDKHelper.loginFail();
                    callBack.onFail(response);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    SDKHelper.loginFail();
                    callBack.onFail(response);
                }
            }
        });
    }

    /**
     * Builds a LoginResult holding only the given token and user ID.
     */
    public LoginResult encodeLoginResult(String token, String userId) {
        LoginResult loginResult = new LoginResult();
        loginResult.setToken(token);
        loginResult.setUserId(userId);

        return loginResult;
    }

    public void showToast(final Activity mContext, final String msg) {
        // Posts the toast to the activity's UI thread, so it can be called from any thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
