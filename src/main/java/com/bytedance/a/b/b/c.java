package com.bytedance.a.b.b;

/**
 * A task of b, run wrapped.
 */
class c implements Runnable {

    private final b task;

    c(b task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs on the caller's thread, and the task's exceptions pass straight through.
        task.run();
    }
}
