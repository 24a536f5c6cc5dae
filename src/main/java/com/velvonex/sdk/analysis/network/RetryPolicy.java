package com.velvonex.sdk.analysis.network;

/**
 * Decides the read timeout of each attempt and whether a failed request is tried again.
 */
public interface RetryPolicy {

    /** The read timeout, in ms, of the next attempt. */
    int getCurrentTimeout();

    /** Prepares the next attempt; throws RetryError when no attempt is left. */
    void retry() throws RetryError;
}
