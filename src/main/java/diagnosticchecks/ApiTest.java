/*
 * run resets the log, marks the result as running and tells the listener. It then makes the
 * blocking server call on a new thread and hands the final level back to the main thread, where
 * notifyFinished is called. Subclasses change only the call, through call(), and the name and
 * title passed to the protected constructor, as SyncStatusTest does.
 */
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
 * Diagnostic that asks the server for the account's numbers and passes when it answers with success.
 */
public class ApiTest extends DiagnosticTest {

    private final BaseApiManager apiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int nameRes;
    private final String title;
    /**
     * Each run replaces it; a getResult before any run gives LEVEL_NONE.
     */
    private DiagnosticResult result;

    public ApiTest(DiagnosticsListener listener, BaseApiManager apiManager) {
        this(listener, apiManager, R.string.diagnosticsItemApi, "API TEST");
    }

    /** For a diagnostic that makes another server call: its name, its log title. */
    protected ApiTest(DiagnosticsListener listener, BaseApiManager apiManager, int nameRes, String title) {
        super(listener);
        this.apiManager = apiManager;
        this.nameRes = nameRes;
        this.title = title;
        result = new DiagnosticResult(AllerenApp.getAppContext().getString(nameRes), DiagnosticResult.DiagnosticLevel.LEVEL_NONE);
    }

    @Override
    public DiagnosticResult getResult() {
        return result;
    }

    @Override
    public void run() {
        logLines.clear();
        result = new DiagnosticResult(AllerenApp.getAppContext().getString(nameRes), DiagnosticResult.DiagnosticLevel.LEVEL_RUNNING);
        listener.onDiagnosticsStarted(this);
        logLines.add(title);
        // When checkConnection returns true, run ends here: no thread starts and this method does
        // not call notifyFinished.
        if (checkConnection()) return;
        // The worker updates the result object of its own run, so a slow earlier run cannot
        // overwrite a later run that has already replaced result.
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
            // The level and notifyFinished are applied on the main looper, so listeners see the
            // outcome on the main thread.
            handler.post(() -> {
                current.level = finalLevel;
                notifyFinished();
            });
        }).start();
    }

    /** The server call; runs on a worker thread. */
    protected Response<?> call(BaseApiManager apiManager) throws Exception {
        // execute() is Retrofit's synchronous call, which is why this must stay on the worker
        // thread.
        return apiManager.baseApiService.syncNumbers().execute();
    }

    private DiagnosticResult.DiagnosticLevel check() throws Exception {
        Response<?> response = call(apiManager);
        if (response.isSuccessful()) {
            logLines.add("PASSED");
            return DiagnosticResult.DiagnosticLevel.LEVEL_SUCCESS;
        }
        // Any status outside 200 to 299 fails; a 503, for example, logs "FAILED: HTTP 503".
        logLines.add("FAILED: HTTP " + response.code());
        return DiagnosticResult.DiagnosticLevel.LEVEL_ERROR;
    }
}
