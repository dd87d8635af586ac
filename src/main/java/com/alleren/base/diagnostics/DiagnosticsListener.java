/*
 * Reports a whole diagnostics run's start and worst result, and a received call.
 */
package com.alleren.base.diagnostics;

public interface DiagnosticsListener {
    void onDiagnosticsStarted();
    void onDiagnosticsCompleted(DiagnosticsItem.DiagnosticsStatus completedStatus);
    void onDiagnosticsCallReceived();
}
