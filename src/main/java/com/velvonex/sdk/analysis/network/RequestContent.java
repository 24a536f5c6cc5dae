package com.velvonex.sdk.analysis.network;

import org.json.JSONObject;

/**
 * One request to send: the url and the params, posted as JSON.
 */
public class RequestContent {

    private final String mRequestUrl;
    private final JSONObject mParams;

    /**
     * Holds the JSONObject itself, so changes the caller makes later reach the request.
     */
    public RequestContent(String requestUrl, JSONObject params) {
        mRequestUrl = requestUrl;
        mParams = params;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public JSONObject getParams() {
        return mParams;
    }
}
