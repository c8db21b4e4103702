/*
 * A process-wide singleton that keeps stack traces in memory. Uncaught ones are also appended,
 * each followed by a newline, to crashes.txt in the settings directory. Both methods are
 * synchronized, so calls through them don't interleave list additions or file writes.
 */
package com.alteren;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Keeps the app's crash and error reports, and appends uncaught ones to a report file. */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    public final List<String> reports = new ArrayList<>();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable thrown) {
        this.reports.add(Log.getStackTraceString(thrown));
    }

    public synchronized void reportUncaught(ReportSettings settings, Thread thread, Throwable thrown) throws IOException {
        String report = "Uncaught in " + thread.getName() + ": " + Log.getStackTraceString(thrown);
        this.reports.add(report);
        // mkdirs creates the folder on first use; if the file still can't be opened, the
        // IOException reaches the caller after the report is already in the list.
        settings.directory.mkdirs();
        try (FileWriter writer = new FileWriter(new File(settings.directory, "crashes.txt"), true)) {
            writer.write(report + "\n");
        }
    }
}
