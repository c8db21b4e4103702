/*
 * An uncaught-exception handler that reports a crash through CrashReporter unless the policy
 * reports a native crash. It then hands the exception to the previous handler in every case.
 * isHandling is true while this work is running.
 */
package com.alteren;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final NativeCrashPolicy crashPolicy;
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final AtomicBoolean isHandling = new AtomicBoolean(false);
    public final ReportSettings logger;
    public final CrashReporter reporter;

    public CrashHandler(CrashReporter reporter, ReportSettings settings, Thread.UncaughtExceptionHandler uncaughtExceptionHandler, NativeCrashPolicy policy) {
        this.reporter = reporter;
        this.logger = settings;
        this.defaultHandler = uncaughtExceptionHandler;
        this.crashPolicy = policy;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable thrown) {
        this.isHandling.set(true);
        try {
            // A null thread or throwable skips reporting but still reaches the default handler in
            // the finally block.
            if (!(thread == null || thrown == null)) {
                // Any exception from the policy check or from reporting is swallowed, so the
                // default handler still runs.
                try {
                    if (!this.crashPolicy.hasNativeCrash()) {
                        this.reporter.reportUncaught(this.logger, thread, thrown);
                    }
                } catch (Exception e) {
                }
            }
        } finally {
            // This runs whether or not reporting succeeded, so the previous handler always gets
            // the exception.
            this.defaultHandler.uncaughtException(thread, thrown);
            this.isHandling.set(false);
        }
    }
}
