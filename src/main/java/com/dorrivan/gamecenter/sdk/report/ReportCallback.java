/*
 * Receives the outcome of a report upload, success or failure.
 */
package com.dorrivan.gamecenter.sdk.report;

/**
 * 上报回调
 */

public interface ReportCallback {

    void onSuccess(Object response);

    void onFailure(Object errorMsg);
}
