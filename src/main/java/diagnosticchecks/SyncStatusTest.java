/*
 * Reuses ApiTest's threading, logging and pass rule, replacing only the name, the log title and
 * the server call.
 */
package diagnosticchecks;

import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.release.R;

import retrofit2.Response;
import app.diagnostics.DiagnosticsListener;

/**
 * Diagnostic that syncs the account's subscriptions from the server and passes when the sync answers with success.
 */
public class SyncStatusTest extends ApiTest {

    public SyncStatusTest(DiagnosticsListener listener, BaseApiManager apiManager) {
        super(listener, apiManager, R.string.diagnosticsItemSync, "SYNC STATUS TEST");
    }

    @Override
    protected Response<?> call(BaseApiManager apiManager) throws Exception {
        // Runs synchronously on ApiTest's worker thread; any HTTP status outside 2xx fails the
        // test.
        return apiManager.baseApiService.syncSubscription().execute();
    }
}
