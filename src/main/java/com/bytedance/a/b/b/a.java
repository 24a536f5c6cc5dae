package com.bytedance.a.b.b;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory of a pool: threads named after it, numbered, daemon or not.
 */
class a implements ThreadFactory {

    private final String a;
    private final boolean b;
    private final AtomicInteger c = new AtomicInteger();

    a(String name, boolean daemon) {
        this.a = name;
        this.b = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, a + "-" + c.incrementAndGet());
        thread.setDaemon(b);
        return thread;
    }
}
