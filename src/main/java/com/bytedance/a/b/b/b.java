package com.bytedance.a.b.b;

import com.bytedance.a.b.c_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class b implements Runnable {

    // Cached pool, used unless the fixed pool is requested
    private static final ExecutorService b = Executors.newCachedThreadPool(new a("ThreadPlus-cached", true));

    private static final ExecutorService c = Executors.newFixedThreadPool(5, new a("ThreadPlus-fixed", true));
    protected static final AtomicInteger a = new AtomicInteger();

    private Runnable d;

    // Whether to run on the fixed pool
    private final boolean e;

    public b(Runnable task, String name, boolean useFixedPool) {
        this.d = task;
        this.e = useFixedPool;
    }
    public b() {
        this(false);
    }
    public b(boolean useFixedPool){
        this.e = useFixedPool;

    }

    @Override
    public void run() {
        if (d != null){
            d.run();
        }
    }

    public void a() {

        Runnable task = this;
        if (c_2.a()) {
            task = new c(this);
        }

        if (e) {
            c.submit(task);
        } else {
            b.submit(task);
        }
    }

}
