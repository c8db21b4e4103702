package com.alteren;

import android.os.SystemClock;

public final class DelayedRunnable extends HostTask {
    public final Object target;
    public final int switchingField;

    public DelayedRunnable(Object obj, TaskHost host, int i) {
        super(host);
        this.switchingField = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.switchingField) {
            case 0: {
                SessionTracker tracker = (SessionTracker) this.target;
                ((MeasurementService) tracker.service).ensureInitialized();
                ServiceComponent component = (MeasurementService) tracker.service;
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
                MeasurementHost.checkInitialized(log);
                log.verbose.log("Starting upload from DelayedRunnable");
                controller.uploader.startUpload();
                return;
            }
        }
    }
}
