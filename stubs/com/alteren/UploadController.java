// Stand-in for Firebase measurement's upload controller: DelayedRunnable kind 1 starts an upload of the queued events after a delay.
package com.alteren;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class UploadController {
    public final Object measurementHost;
    public final Uploader uploader = new Uploader();
    private final HostTask uploadTask;

    public UploadController(MeasurementHost host) {
        this.measurementHost = host;
        this.uploadTask = new DelayedRunnable(this, host, 1);
    }

    public void scheduleUpload(long delayMs) {
        uploadTask.schedule(delayMs);
    }

    public void ensureOnWorker() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    public static final class Uploader {
        public final List<String> queued = new ArrayList<>();
        public final List<String> uploaded = new ArrayList<>();

        public void startUpload() {
            uploaded.addAll(queued);
            queued.clear();
        }
    }
}
