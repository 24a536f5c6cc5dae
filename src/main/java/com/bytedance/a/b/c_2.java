package com.bytedance.a.b;

/**
 * Switch for the thread pools: whether tasks run wrapped.
 */
public class c_2 {

    /**
     * Volatile, so pool threads see a change without locking. It is false until set.
     */
    private static volatile boolean wrapped;

    public static boolean a() {
        return wrapped;
    }

    public static void a(boolean wrapped) {
        c_2.wrapped = wrapped;
    }
}
