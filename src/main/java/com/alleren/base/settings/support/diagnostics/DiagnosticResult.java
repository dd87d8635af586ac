/*
 * Pairs a diagnostic message with its severity level.
 */
package com.alleren.base.settings.support.diagnostics;

public class DiagnosticResult {
    /**
     * Declaration order matters: the runner compares levels by ordinal, treating later constants
     * as worse.
     */
    public enum DiagnosticLevel {
        LEVEL_NONE,
        LEVEL_RUNNING,
        LEVEL_SUCCESS,
        LEVEL_WARN,
        LEVEL_ERROR,
        DEVICE_RESETTING,
        RESET_FAILED_NO_INTERNET
    }

    public String message;
    public DiagnosticLevel level;

    public DiagnosticResult(String message, DiagnosticLevel level) {
        this.message = message;
        this.level = level;
    }

}
