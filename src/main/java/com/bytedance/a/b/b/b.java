/*
 * Runs a task on one of two shared thread pools, each built with a thread factory from a: an
 * unbounded cached pool, or a fixed pool of five threads when the constructor flag asks for it.
 * Calling a() submits this object, first wrapped in c when c_2.a() returns true, and the pool then
 * calls run(), which delegates to the stored task.
 */
package com.bytedance.a.b.b;

import com.bytedance.a.b.c_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class b implements Runnable {

    // Cached pool, used unless the fixed pool is requested
    private static final ExecutorService CACHED_POOL = Executors.newCachedThreadPool(new a("ThreadPlus-cached", true));

    private static final ExecutorService FIXED_POOL = Executors.newFixedThreadPool(5, new a("ThreadPlus-fixed", true));
    protected static final AtomicInteger a = new AtomicInteger();

    private Runnable runnable;

    // Whether to run on the fixed pool
    private final boolean useFixedPool;

    public b(Runnable task, String name, boolean useFixedPool) {
        this.runnable = task;
        this.useFixedPool = useFixedPool;
    }
    public b() {
        this(false);
    }
    /**
     * No task is stored here, so run() does nothing unless overridden.
     */
    public b(boolean useFixedPool){
        this.useFixedPool = useFixedPool;

    }

    @Override
    public void run() {
        if (runnable != null){
            runnable.run();
        }
    }

    public void a() {

        Runnable task = this;
        if (c_2.a()) {
            task = new c(this);
        }

        if (useFixedPool) {
            // Once all five fixed threads are busy, further tasks wait in the pool's queue instead
            // of starting new threads.
            FIXED_POOL.submit(task);
        } else {
            CACHED_POOL.submit(task);
        }
    }

}
