package com.dorrivan.gamecenter.sdk.net;

import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.SdkSession;
import com.dorrivan.gamecenter.sdk.util.Logger;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs and sends the gamecenter's requests. A sign is the md5 of the params in key order as
 * "k=v&" (null values left out, as in the request) followed by "key=" and the key.
 */
public class RequestSigner {

    /**
     * The params must be a TreeMap because the sign depends on key order.
     */
    public static String sign(TreeMap<String, ?> params) {
        return signWithKey(params, SdkSession.getInstance().getAppKey());
    }

    public static String signWithKey(TreeMap<String, ?> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            // Null values are skipped here just as in buildSignedRequest, so the server sees the
            // same pairs that were signed.
            if (e.getValue() != null) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // For example, {a=1, b=null, c=x} with key K hashes "a=1&c=x&key=K".
        return CryptogramUtil.encryptMD5(sb.append("key=").append(key).toString());
    }

    /** The params as a form body, or, after a URL, as its query. */
    public static String buildSignedRequest(String url, TreeMap<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (e.getValue() != null) {
                    // Values are URL-encoded but keys are not. For example, {a=1, b="x y"} gives
                    // "a=1&b=x+y".
                    sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        // An empty or null URL gives just the body, as request uses it.
        return TextUtils.isEmpty(url) ? sb.toString() : url + "?" + sb;
    }

    /** The answer's body, or "" when the server can't be reached. */
    public static String httpPost(String url, String body) {
        try {
            return HttpRequest.post(url).contentType(HttpRequest.CONTENT_TYPE_FORM, "UTF-8").send(body).body();
        } catch (HttpRequest.HttpRequestException e) {
            Logger.log("post " + url + " failed: " + e.getMessage());
            return "";
        }
    }

    public static String httpGet(String url) {
        try {
            return HttpRequest.get(url).body();
        } catch (HttpRequest.HttpRequestException e) {
            Logger.log("get " + url + " failed: " + e.getMessage());
            return "";
        }
    }
}
