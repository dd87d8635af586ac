/*
 * Callbacks a DiagnosticTask uses to report its start and its finish.
 */
package com.alleren.base.diagnostics;

public interface DiagnosticTaskListener {
    void onDiagnosticStarted(DiagnosticTask diagnosticTask);
    void onDiagnosticFinished(DiagnosticTask diagnosticTask);
}
