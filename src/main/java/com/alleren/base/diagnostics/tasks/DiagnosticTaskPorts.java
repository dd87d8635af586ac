/*
 * Checks that the API can be reached on port 10194 by sending a credentialed GET to the device
 * endpoint on that port. The outcome of that single request sets the item status, logs PASSED or
 * FAILED with the elapsed time, and completes the diagnostic. If there is no connection, the run
 * ends early.
 */
package com.alleren.base.diagnostics.tasks;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.diagnostics.DiagnosticTask;
import com.alleren.base.diagnostics.DiagnosticTaskListener;
import com.alleren.base.diagnostics.DiagnosticTaskType;
import com.alleren.base.diagnostics.DiagnosticsItem;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;

public class DiagnosticTaskPorts extends DiagnosticTask {
  DiagnosticsItem item =
      new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemPort),
          DiagnosticsItem.DiagnosticsStatus.LEVEL_NONE);

  public DiagnosticTaskPorts(DiagnosticTaskListener diagnosticTaskListener) {
    super(diagnosticTaskListener, DiagnosticTaskType.UI);
  }

  @Override
  public DiagnosticsItem getItem() {
    return item;
  }

  @Override
  public void run() {
    taskLog.clear();
    // Each run gets a new running item, so getItem reflects the current run.
    item =
        new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemPort),
            DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING);
    taskLog.add("Checking Ports Test");
    // The start time is taken before the connection check, so the logged time includes that check.
    long testStart = System.currentTimeMillis();
    diagnosticTaskListener.onDiagnosticStarted(this);

    if (didFailNoConnection()) {
      return;
    }

    HTTPHelper.SuccessHandler success = new HTTPHelper.SuccessHandler() {
      @Override public void onSuccess(HTTPHelper.HTTPResponse result) {
        taskLog.add("PASSED");
        logTestTime(System.currentTimeMillis() - testStart);
        item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS;
        completeDiagnostic();
      }
    };
    HTTPHelper.ErrorHandler error = new HTTPHelper.ErrorHandler() {
      @Override public void onError(HTTPHelper.HTTPResponse result) {
        taskLog.add("FAILED");
        logTestTime(System.currentTimeMillis() - testStart);
        item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
        completeDiagnostic();
      }
    };

    // The port is added by replacing every ".com" in the API address, so a host ending in .com
    // gets :10194 right after it, before the path. An address without ".com" is left unchanged,
    // and the request then goes to its usual port.
    AllerenApp.startTask(1,
        new AsyncRestHelper(AllerenApp.getContext()).from(
            AllerenApp.getApi().replace(".com", ".com:10194") + "/@device")
            .withMethod(HTTPHelper.Method.GET)
            .withCredentials()
            .onSuccess(success)
            .onError(error));
  }
}
