/*
 * DiagnosticsHelper updates the displayed items only for UI tasks.
 */
package com.alleren.base.diagnostics;

public enum DiagnosticTaskType {
    UI,
    LOG_ONLY
}
