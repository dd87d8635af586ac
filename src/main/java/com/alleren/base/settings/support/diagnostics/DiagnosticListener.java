/*
 * Callback for diagnostics runs: level-and-message status updates, and resets.
 */
package com.alleren.base.settings.support.diagnostics;

public interface DiagnosticListener {
    void onStatusChanged(DiagnosticResult.DiagnosticLevel status, String message);
    void onReset();
}
