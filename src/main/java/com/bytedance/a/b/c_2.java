package com.bytedance.a.b;

/**
 * Switch for the thread pools: whether tasks run wrapped.
 */
public class c_2 {

    private static volatile boolean a;

    public static boolean a() {
        return a;
    }

    public static void a(boolean wrapped) {
        a = wrapped;
    }
}
