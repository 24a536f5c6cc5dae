package com.velvonex.sdk.analysis.network;

import android.content.Context;

/**
 * Sends request contents: each becomes a RequestTask run by this requester's dispatcher.
 */
public class Requester {

    private final Context mContext;
    private final Dispatcher mDispatcher = new Dispatcher();

    public Requester(Context context) {
        mContext = context;
    }

    public void request(RequestContent requestContent) {
        // Every call makes a new task, so the same content sent twice goes out twice.
        mDispatcher.enqueue(new RequestTask(mContext, this, requestContent));
    }

    public Dispatcher getDispatcher() {
        return mDispatcher;
    }
}
