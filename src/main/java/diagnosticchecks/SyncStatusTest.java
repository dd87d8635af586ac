package diagnosticchecks;

import android.os.Handler;
import android.os.Looper;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult;
import com.alleren.base.settings.support.diagnostics.DiagnosticTest;
import com.alleren.release.R;

import com.alleren.base.repository.http.apis.BaseApiManager;

import retrofit2.Response;
import app.diagnostics.DiagnosticsListener;

/**
 * Diagnostic that syncs the account's subscriptions from the server and passes when the sync answers with success.
 */
public class SyncStatusTest extends DiagnosticTest {

    private final BaseApiManager apiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DiagnosticResult result = new DiagnosticResult(AllerenApp.getAppContext().getString(R.string.diagnosticsItemSync), DiagnosticResult.DiagnosticLevel.LEVEL_NONE);

    public SyncStatusTest(DiagnosticsListener listener, BaseApiManager apiManager) {
        super(listener);
        this.apiManager = apiManager;
    }

    @Override
    public DiagnosticResult getResult() {
        return result;
    }

    @Override
    public void run() {
        logLines.clear();
        result = new DiagnosticResult(AllerenApp.getAppContext().getString(R.string.diagnosticsItemSync), DiagnosticResult.DiagnosticLevel.LEVEL_RUNNING);
        listener.onDiagnosticsStarted(this);
        logLines.add("SYNC STATUS TEST");
        if (checkConnection()) return;
        final DiagnosticResult current = result;
        new Thread(() -> {
            long start = System.currentTimeMillis();
            DiagnosticResult.DiagnosticLevel level;
            try {
                level = check();
            } catch (Exception e) {
                logLines.add("FAILED: " + e.getMessage());
                level = DiagnosticResult.DiagnosticLevel.LEVEL_ERROR;
            }
            final DiagnosticResult.DiagnosticLevel finalLevel = level;
            logElapsed(System.currentTimeMillis() - start);
            handler.post(() -> {
                current.level = finalLevel;
                notifyFinished();
            });
        }).start();
    }

    /** Runs on a worker thread. */
    private DiagnosticResult.DiagnosticLevel check() throws Exception {
        Response<?> response = apiManager.getBaseApiService().syncSubscription().execute();
        if (response.isSuccessful()) {
            logLines.add("PASSED");
            return DiagnosticResult.DiagnosticLevel.LEVEL_SUCCESS;
        }
        logLines.add("FAILED: HTTP " + response.code());
        return DiagnosticResult.DiagnosticLevel.LEVEL_ERROR;
    }
}
