// Stand-in for Firebase measurement's session tracker: a second after the app pauses, DelayedRunnable kind 0 records the session.
package com.alteren;

import java.util.ArrayList;
import java.util.List;

public final class SessionTracker {
    public final Object service;
    public final List<Long> sessions = new ArrayList<>();
    private final HostTask sessionEnd;

    public SessionTracker(MeasurementService service) {
        this.service = service;
        this.sessionEnd = new DelayedRunnable(this, service.host, 0);
    }

    public void onActivityPaused() {
        sessionEnd.schedule(1000);
    }

    public void recordSession(long elapsedRealtime, boolean foreground, boolean forceUpload) {
        sessions.add(elapsedRealtime);
    }
}
