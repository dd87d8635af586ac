/*
 * Runs the diagnostic checks in sequence, publishes their progress as LiveData and collects a
 * combined text log. runDiagnostics resets state, starts the push-notification check and the
 * log-only device check, then runs the first UI task. After that, each UI task's finish callback
 * advances count and runs the next task, so the chain continues only as tasks report completion.
 * After the last one, onDiagFinish waits for the push-notification check to release the latch,
 * appends its log and reports the worst status to the DiagnosticsListener.
 */
package com.alleren.base.diagnostics;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.diagnostics.tasks.DiagnosticPushNotification;
import com.alleren.base.diagnostics.tasks.DiagnosticTaskLatency;
import com.alleren.base.diagnostics.tasks.DiagnosticTaskListen;
import com.alleren.base.diagnostics.tasks.DiagnosticTaskPorts;
import com.alleren.base.diagnostics.tasks.DiagnosticTaskReceiveCall;
import com.alleren.base.diagnostics.tasks.DiagnosticTaskUpload;
import com.alleren.base.diagnostics.tasks.LogOnlyDiagnostics;
import com.alleren.base.helpers.accounts.AccountManager;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DiagnosticsHelper implements DiagnosticTaskListener {
    private static final String SECTION_SEPERATOR = "--------------------";
    MutableLiveData<List<DiagnosticsItem>> liveData = new MutableLiveData<>();
    /**
     * Matches diagnosticTasks by index: position i holds the item of task i.
     */
    ArrayList<DiagnosticsItem> diagnosticsItems;
    /**
     * Index of the UI task now running; it advances only when a task finishes.
     */
    int count = 0;
    /**
     * Created new for each run with a count of one. The push-notification task's finish callback
     * releases it.
     */
    private CountDownLatch pushDiagnosticLatch;
    private DiagnosticsListener listener;
    private AccountManager accountManager;
    private InitialSyncStatusDBTransaction initialSyncStatusDBTransaction;
    private DiagnosticPushNotification diagnosticPushNotification;
    private List<String> debugLog = new ArrayList<>();
    private List<DiagnosticTask> diagnosticTasks = new ArrayList<>();

    @Inject
    public DiagnosticsHelper(AccountManager accountManager, InitialSyncStatusDBTransaction initialSyncStatusDBTransaction, Context context) {
        this.accountManager = accountManager;
        this.initialSyncStatusDBTransaction = initialSyncStatusDBTransaction;
        diagnosticPushNotification = new DiagnosticPushNotification(this, context);
        // The tasks must exist before getInitializedItems, which builds the items from them.
        getDiagnosticTasks();
        diagnosticsItems = getInitializedItems();
    }

    public MutableLiveData<List<DiagnosticsItem>> getLiveDiagnostics() {
        return liveData;
    }

    public void runDiagnostics() {
        count = 0;
        setupDiagnostics();
        runPushNotificationDiagnostic();
        runInitialDiagnostics();
        try {
            // The task runs on the calling thread. If it reports finishing inside run, the
            // following tasks also start from within this call.
            diagnosticTasks.get(0).run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupDiagnostics() {
        // This must come before runPushNotificationDiagnostic, because that task's finish callback
        // counts this field down.
        pushDiagnosticLatch = new CountDownLatch(1);
        debugLog.clear();
        diagnosticsItems = getInitializedItems();
        liveData.postValue(diagnosticsItems);
        if (listener != null) {
            listener.onDiagnosticsStarted();
        }
    }

    private void runInitialDiagnostics() {
        LogOnlyDiagnostics deviceSettings = new LogOnlyDiagnostics(accountManager, initialSyncStatusDBTransaction);
        deviceSettings.run();
        debugLog.addAll(deviceSettings.getTaskLog());
    }

    private void runPushNotificationDiagnostic() {
        diagnosticPushNotification.run();
    }

    public ArrayList<DiagnosticsItem> getInitializedItems() {
        ArrayList<DiagnosticsItem> items = new ArrayList<>();
        for (DiagnosticTask task : diagnosticTasks) {
            items.add(task.getItem());
        }
        return items;
    }

    private void updateData(DiagnosticsItem item, boolean isFinish) {
        // Writes into slot count, so each UI callback must come from the task at that index.
        diagnosticsItems.set(count, item);
        if (isFinish) {
            count++;
            // Example with five tasks: after the fifth finishes, count becomes 5, which equals the
            // size, so onDiagFinish runs instead of another task.
            if (count < diagnosticsItems.size()) {
                try {
                    diagnosticTasks.get(count).run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                onDiagFinish();
            }
        }
        // Posted after the next task has started, or after onDiagFinish, so observers get the list
        // once per callback.
        liveData.postValue(diagnosticsItems);
    }

    private void updateLog(DiagnosticTask task) {
        for (String log : task.getTaskLog()) {
            Log.d(getClass().getName(), log);
        }
        debugLog.addAll(task.getTaskLog());
        debugLog.add(SECTION_SEPERATOR);
    }

    private void onDiagFinish() {
        try {
            // Blocks the thread that delivered the last finish callback until the
            // push-notification task has counted down.
            pushDiagnosticLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        debugLog.addAll(diagnosticPushNotification.getTaskLog());
        AllerenPhone.getInstance().setDiagnosticsRunning(false);
        // The worst status wins by enum order: with items SUCCESS, WARN and ERROR the result is
        // LEVEL_ERROR. Because the scan starts at LEVEL_SUCCESS, NONE or RUNNING items never lower
        // the result.
        DiagnosticsItem.DiagnosticsStatus highestLevel = DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS;
        for (DiagnosticsItem item : diagnosticsItems) {
            if (item.itemStatus.ordinal() > highestLevel.ordinal()) highestLevel = item.itemStatus;
        }
        if (listener != null) listener.onDiagnosticsCompleted(highestLevel);
    }

    /**
     * Writes debugLog to allerenDiag.txt in the working directory. The same path is returned even
     * if writing failed.
     */
    public Uri getLogFile() {
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(AllerenApp.getWorkingDirectory()
                    .getAbsolutePath() + "/allerenDiag.txt"));

            for (String log : debugLog) {
                out.write(log + System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            System.err.println("Caught IOException: " + e.getMessage());
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return Uri.parse(AllerenApp.getWorkingDirectory().getAbsolutePath() + "/allerenDiag.txt");
    }

    public void setDiagnosticsListener(DiagnosticsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDiagnosticStarted(DiagnosticTask task) {
        if (task.taskType == DiagnosticTaskType.UI) updateData(task.getItem(), false);
    }

    @Override
    public void onDiagnosticFinished(DiagnosticTask task) {
        // UI tasks are logged and advance the sequence. Among the other tasks, only the
        // push-notification one has an effect here: it releases the latch.
        if (task.taskType == DiagnosticTaskType.UI) {
            updateLog(task);
            updateData(task.getItem(), true);
        } else if (task instanceof DiagnosticPushNotification) pushDiagnosticLatch.countDown();
    }

    private void getDiagnosticTasks() {
        // The order here is the order the tasks run in and the order of their items in
        // diagnosticsItems.
        diagnosticTasks.add(new DiagnosticTaskListen(this));
        diagnosticTasks.add(new DiagnosticTaskReceiveCall(this));
        diagnosticTasks.add(new DiagnosticTaskPorts(this));
        diagnosticTasks.add(new DiagnosticTaskLatency(this));
        diagnosticTasks.add(new DiagnosticTaskUpload(this, accountManager));
    }
}
