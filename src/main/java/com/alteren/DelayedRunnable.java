/*
 * A task run through a TaskHost that does one of two jobs, chosen by kind. Kind 0 records a
 * session on a SessionTracker and then stores the time in the host's session store. Every other
 * kind logs a message and starts an upload through an UploadController.
 */
package com.alteren;

import android.os.SystemClock;

public final class DelayedRunnable extends HostTask {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, TaskHost host, int kind) {
        super(host);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SessionTracker tracker = (SessionTracker) this.target;
                ((MeasurementService) tracker.service).ensureInitialized();
                ServiceComponent component = (MeasurementService) tracker.service;
                // The session record and the stored time each read SystemClock.elapsedRealtime,
                // the monotonic clock since boot, in separate calls.
                tracker.recordSession(SystemClock.elapsedRealtime(), false, false);
                MeasurementHost host = (MeasurementHost) component.host;
                SessionStore store = host.sessionStore();
                store.recordTime(SystemClock.elapsedRealtime());
                return;
            }
            default: {
                UploadController controller = (UploadController) this.target;
                controller.ensureOnWorker();
                MeasurementLog log = ((MeasurementHost) controller.measurementHost).log;
                // The log is checked first, and the message is written before the upload starts.
                MeasurementHost.checkInitialized(log);
                log.verbose.log("Starting upload from DelayedRunnable");
                controller.uploader.startUpload();
                return;
            }
        }
    }
}
