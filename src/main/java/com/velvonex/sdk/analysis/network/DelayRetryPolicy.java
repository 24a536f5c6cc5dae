package com.velvonex.sdk.analysis.network;

/**
 * Retries a bounded number of times, each attempt with a longer read timeout than the last.
 */
public class DelayRetryPolicy implements RetryPolicy {

    private static final int DEFAULT_TIMEOUT_MS = 5000;
    private static final int DEFAULT_MAX_RETRIES = 3;
    private static final float DEFAULT_BACKOFF_MULT = 1f;

    private int mCurrentTimeoutMs = DEFAULT_TIMEOUT_MS;
    private int mCurrentRetryCount;

    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    @Override
    public void retry() throws RetryError {
        mCurrentRetryCount++;
        // A multiplier of 1 doubles the timeout on each retry: 5000, then 10000, 20000 and 40000
        // ms.
        mCurrentTimeoutMs += (int) (mCurrentTimeoutMs * DEFAULT_BACKOFF_MULT);
        // The fourth retry call throws, so a request gets at most four attempts.
        if (mCurrentRetryCount > DEFAULT_MAX_RETRIES) {
            throw new RetryError();
        }
    }
}
