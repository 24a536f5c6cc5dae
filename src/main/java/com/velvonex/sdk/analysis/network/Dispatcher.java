package com.velvonex.sdk.analysis.network;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Runs a requester's tasks and keeps those not yet finished; used on the main thread.
 */
public class Dispatcher {

    private final Deque<RequestTask> mRunning = new ArrayDeque<RequestTask>();

    void enqueue(RequestTask task) {
        // Added before execute, so a task that finishes at once is still found and removed.
        mRunning.add(task);
        task.execute();
    }

    void finished(RequestTask task) {
        // An unknown task changes nothing.
        mRunning.remove(task);
    }

    /** How many tasks have been sent and not yet finished. */
    public int runningCount() {
        return mRunning.size();
    }
}
