package com.velvonex.sdk.analysis.network;

/**
 * Thrown by a RetryPolicy when no retry is left.
 */
public class RetryError extends Exception {
}
