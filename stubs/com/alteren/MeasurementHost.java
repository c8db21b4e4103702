// Stand-in for Firebase measurement's host: holds its log and session store and checks that components exist.
package com.alteren;

public final class MeasurementHost implements TaskHost {
    public final MeasurementLog log = new MeasurementLog();
    private final SessionStore sessionStore = new SessionStore();

    public SessionStore sessionStore() {
        return sessionStore;
    }

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
