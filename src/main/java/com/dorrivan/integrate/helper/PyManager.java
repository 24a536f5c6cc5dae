/*
 * Asks a server for the payment ways of an order and reports back through the caller's Handler.
 * URL, key, secret and channel are read from SDK config once, when the class loads, so the SDK
 * params must be ready before first use. The Handler gets what 0 on code 200, what 1 on any other
 * code or bad JSON, and what 2 when the connection fails.
 */
package com.dorrivan.integrate.helper;

import android.os.Handler;
import android.os.Message;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PyManager {

    private static PyManager payManager;
    public String paymentUrl;
    private static SDKConfigData params = SDKDYB.getInstance().getSDKParams();
    /**
     * advChannel must hold a decimal integer, since getPayWays parses it with Integer.parseInt.
     */
    private static final String advChannel = params.getValue("advChannel");
    private static final String logUrl = params.getValue("logUrl");
    private static final String appKey = params.getValue("logKey");
    private static final String appSecret = params.getValue("logSecret");


    private PyManager() {
        super();
    }

    public static PyManager getInstance() {
        if (payManager == null) {
            payManager = new PyManager();
        }
        return payManager;
    }

    // 向自己服务器获取支付方式
    public void getPayWays(final Handler handler, PayParams param) {
        StringBuffer urlSb = new StringBuffer(logUrl);
        urlSb.append("api/payway");
        // logUrl is a bare prefix: with a base ending in "/", the result is base +
        // "api/payway?transactionId=<orderId>&exInfo=URL".
        urlSb.append("?transactionId="
                + param.getOrderId() + "&exInfo=URL");
        Map<String, Object> params = new HashMap<String, Object>();
        // getLoginResult must be non-null here, meaning a user is logged in.
        String userId = SDKDYB.getInstance().getLoginResult().getUserId();
        params.put("userId", userId);
        params.put("appKey", appKey);
        params.put("advChannel", Integer.parseInt(advChannel));
        params.put("advSubChannel", SDKDYB.getInstance().getLoginResult().getSubChannel());
        StringBuffer md5Str = new StringBuffer();
        md5Str.append(userId);
        md5Str.append(appKey);
        md5Str.append(appSecret);
        // The sign is the MD5 of userId, appKey and appSecret joined in that order; for example,
        // "u1", "k" and "s" hash the string "u1ks".
        String sign = CryptogramUtil.encryptMD5(md5Str.toString());
        params.put("sign", sign);
        LogUtil.i("pay getPayWays url:" + urlSb.toString());
        LogUtil.i("pay getPayWays params:" + params.toString());
        HttpConnectionUtil.asyncConnect(urlSb.toString(), params, HttpConnectionUtil.HttpMethod.POST,
                null, new HttpConnectionUtil.HttpConnectionCallback() {

            @Override
            public void onFault() {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onComplete(final String msg, final Object state) {
                LogUtil.i("pay getPayWays complete:" + msg);
                Message payMsg = handler.obtainMessage();
                try {
                    JSONObject jsonObj = new JSONObject(msg);
                    int code = jsonObj.getInt("code");

                    // Success message: what 0, arg1 1, and obj holds the whole JSON body for the
                    // caller to read the ways from.
                    if (code == 200) {
                        payMsg.what = 0;
                        payMsg.arg1 = 1;
                        payMsg.obj = jsonObj;
                    } else {
                        // Server error: what 1, arg1 holds the server's code, arg2 1, and there is
                        // no obj.
                        payMsg.what = 1;
                        payMsg.arg1 = code;
                        payMsg.arg2 = 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An answer with no code is taken as one that is not 200.
                    payMsg.what = 1;
                }

                handler.sendMessage(payMsg);
            }
        });
    }

}
