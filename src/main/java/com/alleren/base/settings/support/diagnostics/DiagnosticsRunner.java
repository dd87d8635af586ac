/*
 * Runs seven diagnostic checks one after another and gathers their results and log text. Each
 * check reports back through onDiagnosticsStarted and onDiagnosticsFinished, and each finish
 * starts the next check at currentIndex. Results sit in a list parallel to mChecks and are posted
 * to LiveData after every update. The listener hears about each reset and gets the worst level
 * once the last check ends. Set the listener before calling runDiagnostics to receive both
 * callbacks. The collected lines can be written to a file with exportToFile.
 */
package com.alleren.base.settings.support.diagnostics;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.diagnostics.DiagnosticsListener;
import diagnosticchecks.ApiTest;
import app.diagnostics2.BatteryOptimizationTest;
import diagnosticchecks.CallTest;
import app.diagnostics2.DiagnosticsReport;
import diagnosticchecks.NumbersTest;
import app.diagnostics2.PushNotificationTest;
import app.diagnostics2.S3UploadTest;
import diagnosticchecks.SyncStatusTest;
import app.sms.SmsSender;

import app.power.PowerManagerWrapper;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenImageUploader;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.telephony.AllerenCallController;
import com.alleren.release.R;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import network.NetworkUtils;

public class DiagnosticsRunner implements DiagnosticsListener {

    /**
     * The fully qualified type keeps this package's DiagnosticListener apart from the imported
     * DiagnosticsListener that the class implements.
     */
    private com.alleren.base.settings.support.diagnostics.DiagnosticListener mListener;
    /**
     * The same list object is posted again after every change, so observers redraw from it each
     * time.
     */
    MutableLiveData<ArrayList<DiagnosticResult>> resultsLiveData = new MutableLiveData<>();
    /**
     * Index of the running check; it addresses both mChecks and results, which have the same
     * length and order.
     */
    int currentIndex = 0;
    /**
     * Holds the report lines followed by each finished check's lines; exportToFile writes out
     * exactly this list.
     */
    private List<String> logLines = new ArrayList<>();

    /**
     * Raw list of DiagnosticTest objects; its insertion order is the run order.
     */
    private List mChecks = new ArrayList();
    private AccountManager accountManager;
    private BaseApiManager apiManager;
    private InitialSyncStatusDBTransaction initialSyncTransaction;
    private AllerenCallController telephony;
    private SmsSender smsSender;
    private AllerenImageUploader imageUploader;
    private NumbersDBTransaction numbersTransaction;
    private BlockedNumbersDBTransaction blockedNumbersTransaction;
    private ContactsManager contactsManager;
    /**
     * One slot per check, written by storeResult at currentIndex.
     */
    ArrayList<DiagnosticResult> results;
    private final PowerManagerWrapper powerManagerWrapper;

    public DiagnosticsRunner(AccountManager accountManager,
                             InitialSyncStatusDBTransaction initialSyncTransaction,
                             BaseApiManager apiManager,
                             Context context,
                             AllerenCallController telephony,
                             SmsSender smsSender,
                             AllerenImageUploader imageUploader,
                             NumbersDBTransaction numbersTransaction,
                             BlockedNumbersDBTransaction blockedNumbersTransaction,
                             ContactsManager contactsManager,
                             PowerManagerWrapper powerManagerWrapper
    ) {

        this.accountManager = accountManager;
        this.apiManager = apiManager;
        this.initialSyncTransaction = initialSyncTransaction;
        this.telephony = telephony;
        this.smsSender = smsSender;
        this.imageUploader = imageUploader;
        this.numbersTransaction = numbersTransaction;
        this.blockedNumbersTransaction = blockedNumbersTransaction;
        this.contactsManager = contactsManager;
        this.powerManagerWrapper = powerManagerWrapper;

        Log.d("AllerenPhone", "AllerenPhone Instance: " + telephony);
        // The checks must exist before getResults runs, since it builds one slot per registered
        // check; an empty list would make storeResult's set call throw.
        registerChecks();
        results = getResults();
    }

    private void registerChecks() {
        mChecks.add(new CallTest(this, telephony));
        mChecks.add(new NumbersTest(this, telephony, numbersTransaction));
        mChecks.add(new ApiTest(this, apiManager));
        mChecks.add(new SyncStatusTest(this, apiManager));
        mChecks.add(new S3UploadTest(this, imageUploader));
        mChecks.add(new PushNotificationTest(this, AllerenApp.getAppContext(), apiManager));
        mChecks.add(new BatteryOptimizationTest(this, AllerenApp.getAppContext(), powerManagerWrapper));
    }

    private void notifyFinished() {
        // Starts at SUCCESS and keeps any level with a higher ordinal. For example, results
        // SUCCESS, WARN, ERROR end at ERROR, while NONE or RUNNING never lower it below SUCCESS.
        DiagnosticResult.DiagnosticLevel lowestScore = DiagnosticResult.DiagnosticLevel.LEVEL_SUCCESS;
        for (DiagnosticResult result : results) {
            if (result.level.ordinal() > lowestScore.ordinal()) {
                lowestScore = result.level;
            }
        }
        if (mListener != null) {
            // The message is null here, so listeners must cope with it on the final status.
            mListener.onStatusChanged(lowestScore, null);
        }
    }

    private void syncData() {
        DiagnosticsReport diagnosticsReport = new DiagnosticsReport(accountManager, initialSyncTransaction, smsSender, blockedNumbersTransaction, contactsManager, numbersTransaction);
        diagnosticsReport.run();
        // The report runs before any check, so its lines come first in the log.
        logLines.addAll(diagnosticsReport.getLines());
    }

    private void reset() {
        logLines.clear();
        // A fresh list is built from each check's current result and replaces the old one.
        results = getResults();
        resultsLiveData.postValue(results);
        if (mListener != null) {
            mListener.onReset();
        }
    }

    // Stores the result of the current check and, once it has finished, starts the next one.
    private void storeResult(DiagnosticResult result, boolean advanceToNext) {
        // The slot comes from currentIndex, not from the check that called back, so callbacks must
        // arrive in run order.
        results.set(currentIndex, result);
        if (advanceToNext) {
            currentIndex++;
            // With seven checks, finishing index 6 makes currentIndex 7, which fails this test and
            // ends the run.
            if (currentIndex < results.size()) {
                try {
                    ((DiagnosticTest) mChecks.get(currentIndex)).run();
                } catch (Exception e) {
                    // The exception is printed and not rethrown.
                    e.printStackTrace();
                }
            } else {
                notifyFinished();
            }
        }
        // postValue may be called from any thread; LiveData delivers the value on the main thread.
        resultsLiveData.postValue(results);
    }

    private void logCheckOutput(DiagnosticTest check) {
        for (String line : (List<String>) check.getLogLines()) {
            Log.d(this.getClass().getName(), line);
        }
        logLines.addAll(check.getLogLines());
        // A dashed line separates one check's output from the next in the exported file.
        logLines.add("--------------------");
    }

    /// DiagnosticsListener

    @Override
    public void onDiagnosticsStarted(DiagnosticTest check) {
        // Stores the result without advancing, so the current slot shows what the check reports at
        // start.
        this.storeResult(check.getResult(), false);

    }

    @Override
    public void onDiagnosticsFinished(DiagnosticTest check) {
        // Logging first keeps this check's lines ahead of any lines from the next check, which
        // storeResult may start.
        logCheckOutput(check);
        this.storeResult(check.getResult(), true);
    }

    /// Public API

    public ArrayList getResults() {

        // The list has one result per check, in run order.
        ArrayList results = new ArrayList<DiagnosticResult>();
        for (Object check : mChecks) {
            results.add(((DiagnosticTest) check).getResult());
        }
        return results;
    }

    public MutableLiveData<ArrayList<DiagnosticResult>> getResultsLiveData() {
        return resultsLiveData;
    }

    public Uri exportToFile() {
        PrintWriter out = null;
        try {
            // Overwrites allerenDiag.txt in the app storage directory with one line per entry,
            // ending each with the platform line separator.
            out = new PrintWriter(new FileWriter(AllerenApp.getStorageDir().getAbsolutePath() + "/allerenDiag.txt"));
            for (String line : logLines) {
                out.write(line + System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            // The error is only printed.
            System.err.println("Caught IOException: " + e.getMessage());
        } finally {
            if (out != null) {
                out.close();
            }
        }
        // The Uri is built from the same path whether or not the write succeeded.
        return Uri.parse(AllerenApp.getStorageDir().getAbsolutePath() + "/allerenDiag.txt");
    }

    public void runDiagnostics() {
        if (NetworkUtils.isNetworkAvailable()) {
            // Setting the index before reset and the first run makes results start again from the
            // first slot.
            currentIndex = 0;
            this.reset();
            syncData();
            try {
                ((DiagnosticTest) mChecks.get(0)).run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a network nothing is reset or run; only a short toast is shown.
            Toast.makeText(AllerenApp.getAppContext(), R.string.errorNoInternetConnection, Toast.LENGTH_SHORT).show();
        }
    }

    public void setListener(DiagnosticListener mListener) {
        this.mListener = mListener;
    }

}
