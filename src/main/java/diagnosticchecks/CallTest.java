/*
 * Unlike the other diagnostics, run finishes synchronously on the caller's thread. The static
 * AllerenCallController.isSupported alone decides between success and warning, and notifyFinished
 * follows at once.
 */
package diagnosticchecks;

import android.os.Handler;
import android.os.Looper;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult;
import com.alleren.base.settings.support.diagnostics.DiagnosticTest;
import com.alleren.release.R;

import com.alleren.base.telephony.AllerenCallController;
import app.diagnostics.DiagnosticsListener;

/**
 * Diagnostic that checks that this device can place calls; it warns when calling is not supported here.
 */
public class CallTest extends DiagnosticTest {

    private final AllerenCallController telephony;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds LEVEL_NONE until the first run; each run replaces it.
     */
    private DiagnosticResult result = new DiagnosticResult(AllerenApp.getAppContext().getString(R.string.diagnosticsItemCall), DiagnosticResult.DiagnosticLevel.LEVEL_NONE);

    public CallTest(DiagnosticsListener listener, AllerenCallController telephony) {
        super(listener);
        this.telephony = telephony;
    }

    @Override
    public DiagnosticResult getResult() {
        return result;
    }

    @Override
    public void run() {
        logLines.clear();
        result = new DiagnosticResult(AllerenApp.getAppContext().getString(R.string.diagnosticsItemCall), DiagnosticResult.DiagnosticLevel.LEVEL_RUNNING);
        listener.onDiagnosticsStarted(this);
        logLines.add("CALL TEST");
        // The level is set on the result object just created in this run, before listeners hear
        // that it finished.
        if (AllerenCallController.isSupported()) {
            logLines.add("PASSED");
            result.level = DiagnosticResult.DiagnosticLevel.LEVEL_SUCCESS;
        } else {
            logLines.add("WARNING: CALLING IS NOT SUPPORTED ON THIS DEVICE");
            // No call support counts as a warning, not an error, so this test never reports
            // LEVEL_ERROR.
            result.level = DiagnosticResult.DiagnosticLevel.LEVEL_WARN;
        }
        notifyFinished();
    }


}
