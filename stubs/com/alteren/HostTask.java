// Stand-in for Firebase measurement's delayed task: run() is posted on the main looper after a delay, one pending run at a time.
package com.alteren;

import android.os.Handler;
import android.os.Looper;

public abstract class HostTask implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected HostTask(TaskHost host) {
    }

    public final void schedule(long delayMs) {
        cancel();
        handler.postDelayed(this, delayMs);
    }

    public final void cancel() {
        handler.removeCallbacks(this);
    }
}
