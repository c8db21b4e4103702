package com.alteren;

import java.io.File;

/** A native crash leaves a marker file; while it is there the Java crash is not reported again. */
public final class NativeCrashPolicy {
    public final File marker;

    public NativeCrashPolicy(ReportSettings settings) {
        // The marker sits in the report directory under the fixed name native_crash.
        this.marker = new File(settings.directory, "native_crash");
    }

    public boolean hasNativeCrash() {
        return this.marker.exists();
    }
}
