package com.velvonex.sdk.analysis.network;

/**
 * The outcome of a request: what was sent and the last status (-1 when none was read).
 */
public class ResponseComplete {

    private RequestContent mRequestContent;
    /**
     * 0 until setStatusCode is called. Any -1 comes only from whoever sets it.
     */
    private int mStatusCode;

    public RequestContent getRequestContent() {
        return mRequestContent;
    }

    public void setRequestContent(RequestContent requestContent) {
        mRequestContent = requestContent;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }
}
