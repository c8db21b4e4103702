// Stand-in for engine.io's EventThread: runs tasks one after another on a single thread.
package com.alteren;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventLoop {
    private static volatile Thread thread;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        thread = new Thread(task, "EventThread");
        thread.setDaemon(true);
        return thread;
    });

    private EventLoop() {
    }

    /** Runs the task now when on the event thread, else queues it there. */
    public static void exec(Runnable task) {
        if (Thread.currentThread() == thread) {
            task.run();
        } else {
            EXECUTOR.execute(task);
        }
    }
}
