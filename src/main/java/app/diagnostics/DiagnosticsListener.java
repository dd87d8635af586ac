/*
 * Callbacks for when a diagnostic test starts and when it finishes.
 */
package app.diagnostics;

import com.alleren.base.settings.support.diagnostics.DiagnosticTest;

public interface DiagnosticsListener {

    void onDiagnosticsStarted(DiagnosticTest check);
    void onDiagnosticsFinished(DiagnosticTest check);
}
