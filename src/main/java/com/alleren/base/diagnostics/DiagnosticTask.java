/*
 * A base for runnable diagnostic checks that report to a DiagnosticTaskListener and collect lines
 * of text in a log. Subclasses supply the DiagnosticsItem shown for them and call
 * completeDiagnostic when they finish. didFailNoConnection is a shortcut for the no-connection
 * case: it marks the item as an error, logs the reason and completes at once.
 */
package com.alleren.base.diagnostics;

import com.alleren.base.helpers.util.ConnectivityUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

abstract public class DiagnosticTask implements Runnable {

    /**
     * Thirty seconds in milliseconds (30 * 1000 = 30000).
     */
    public static final int DIAGNOSTIC_TASK_TIMEOUT = 30 * 1000;

    protected DiagnosticTaskListener diagnosticTaskListener;
    protected NumberFormat formatter = new DecimalFormat();
    protected List<String> taskLog = new ArrayList<>();
    protected DiagnosticTaskType taskType;

    protected boolean didFailNoConnection() {
        boolean failed = !ConnectivityUtil.hasInternetConnectivity();
        if (failed) {
            getItem().itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
            taskLog.add("FAILED: No connection");
            completeDiagnostic();
        }
        return failed;
    }

    protected void completeDiagnostic() {
        diagnosticTaskListener.onDiagnosticFinished(this);
    }

    public abstract DiagnosticsItem getItem();

    /**
     * This constructor leaves the listener, the task type and the formatter's fraction digits
     * unset. A subclass that uses it must assign the listener before completeDiagnostic is
     * reached.
     */
    protected DiagnosticTask() {
    }

    @SuppressWarnings("WeakerAccess")
    public DiagnosticTask(DiagnosticTaskListener diagnosticTaskListener, DiagnosticTaskType taskType) {
        this.diagnosticTaskListener = diagnosticTaskListener;
        this.taskType = taskType;
        formatter.setMinimumFractionDigits(2);
    }

    @SuppressWarnings("WeakerAccess")
    public List<String> getTaskLog() {
        return taskLog;
    }

    protected void logTestTime(long elapsedTime) {
        taskLog.add("Test ended after:\n" + formatter.format(elapsedTime) + " ms");
    }
}
