/*
 * run clears the log and publishes a running result. It then reads every stored number on a new
 * thread, counts the unexpired ones and posts the level back to the main looper before
 * notifyFinished. Only the local database is read; nothing is fetched from the server.
 */
package diagnosticchecks;

import android.os.Handler;
import android.os.Looper;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult;
import com.alleren.base.settings.support.diagnostics.DiagnosticTest;
import com.alleren.release.R;

import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.telephony.AllerenCallController;

import java.util.List;
import app.diagnostics.DiagnosticsListener;

/**
 * Diagnostic that checks the account's numbers on this device: it passes when at least one is active, warns when there is none.
 */
public class NumbersTest extends DiagnosticTest {

    private final AllerenCallController telephony;
    private final NumbersDBTransaction numbersTransaction;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DiagnosticResult result = new DiagnosticResult(AllerenApp.getAppContext().getString(R.string.diagnosticsItemNumbers), DiagnosticResult.DiagnosticLevel.LEVEL_NONE);

    public NumbersTest(DiagnosticsListener listener, AllerenCallController telephony, NumbersDBTransaction numbersTransaction) {
        super(listener);
        this.telephony = telephony;
        this.numbersTransaction = numbersTransaction;
    }

    @Override
    public DiagnosticResult getResult() {
        return result;
    }

    @Override
    public void run() {
        logLines.clear();
        result = new DiagnosticResult(AllerenApp.getAppContext().getString(R.string.diagnosticsItemNumbers), DiagnosticResult.DiagnosticLevel.LEVEL_RUNNING);
        listener.onDiagnosticsStarted(this);
        logLines.add("NUMBERS TEST");
        // Captured so the worker sets the level on the result of its own run, even if a later run
        // has replaced result.
        final DiagnosticResult current = result;
        new Thread(() -> {
            long start = System.currentTimeMillis();
            // A database read, done on the worker thread to keep it off the main thread.
            List<PhoneNumber> numbers = numbersTransaction.findAll();
            int active = 0;
            for (PhoneNumber number : numbers) {
                // Counts unexpired numbers: with three stored and two expired, the log reads
                // "Numbers: 3, active: 1" and the test passes.
                if (!number.isExpired()) active++;
            }
            logLines.add("Numbers: " + numbers.size() + ", active: " + active);
            final DiagnosticResult.DiagnosticLevel level;
            // With no stored numbers at all, active stays 0 and the test warns rather than
            // failing.
            if (active > 0) {
                logLines.add("PASSED");
                level = DiagnosticResult.DiagnosticLevel.LEVEL_SUCCESS;
            } else {
                logLines.add("WARNING: NO ACTIVE NUMBER");
                level = DiagnosticResult.DiagnosticLevel.LEVEL_WARN;
            }
            logElapsed(System.currentTimeMillis() - start);
            // The level and notifyFinished are applied on the main looper.
            handler.post(() -> {
                current.level = level;
                notifyFinished();
            });
        }).start();
    }


}
