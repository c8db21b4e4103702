/*
 * Sets up crash reporting at start-up, with reports going to a crash_reports folder in the app's
 * files directory.
 */
package com.alteren;

import android.app.Application;

import java.io.File;

/** The application: installs CrashHandler in front of the default uncaught-exception handler. */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ReportSettings settings = new ReportSettings(new File(getFilesDir(), "crash_reports"));
        // The old default handler is read before the new one is set, so CrashHandler is given the
        // previous handler and not itself.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(CrashReporter.getInstance(), settings,
                Thread.getDefaultUncaughtExceptionHandler(), new NativeCrashPolicy(settings)));
        ReportingState.getInstance().reporter = CrashReporter.getInstance();
    }
}
