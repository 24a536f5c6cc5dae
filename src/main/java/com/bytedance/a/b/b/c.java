package com.bytedance.a.b.b;

/**
 * A task of b, run wrapped.
 */
class c implements Runnable {

    private final b a;

    c(b task) {
        this.a = task;
    }

    @Override
    public void run() {
        a.run();
    }
}
