package com.alteren;

import java.io.File;

/** Where crash reports are kept. */
public final class ReportSettings {
    /**
     * Set once at construction and never reassigned; null is accepted as given.
     */
    public final File directory;

    public ReportSettings(File directory) {
        this.directory = directory;
    }
}
