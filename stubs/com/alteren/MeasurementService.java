// Stand-in for Firebase measurement's service component: usable once initialized.
package com.alteren;

public final class MeasurementService extends ServiceComponent {
    private boolean initialized;

    public MeasurementService(MeasurementHost host) {
        super(host);
    }

    public void initialize() {
        initialized = true;
    }

    public void ensureInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
