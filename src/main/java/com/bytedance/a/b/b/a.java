package com.bytedance.a.b.b;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of a pool: threads named after it, numbered, daemon or not.
 */
class a implements ThreadFactory {

    /**
     * Thread names are this prefix plus a count, so a pool named "io" gets "io-1", "io-2" and so
     * on.
     */
    private final String name;
    private final boolean daemon;
    /**
     * Atomic, so threads made at the same time still get distinct numbers.
     */
    private final AtomicInteger count = new AtomicInteger();

    a(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        thread.setDaemon(daemon);
        return thread;
    }
}
