/*
 * Measures round-trip latency with two chained GET requests: first to the app's own API device
 * endpoint, then to the Google home page, logging each time in milliseconds. The first request
 * sets the item status to success, to warning when it takes over 1000 ms, or to error. Its finish
 * handler then posts the second request, which can only turn a success into a warning or set an
 * error. Only the second request's handlers call completeDiagnostic, so the task ends after both
 * requests have run.
 */
package com.alleren.base.diagnostics.tasks;

import android.os.Handler;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.diagnostics.DiagnosticTask;
import com.alleren.base.diagnostics.DiagnosticTaskListener;
import com.alleren.base.diagnostics.DiagnosticTaskType;
import com.alleren.base.diagnostics.DiagnosticsItem;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;

public class DiagnosticTaskLatency extends DiagnosticTask {

  /**
   * Each run replaces this with a fresh running item, so getItem returns the current run's item.
   */
  DiagnosticsItem item =
      new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemLatency),
          DiagnosticsItem.DiagnosticsStatus.LEVEL_NONE);
  private long testStart;

  public DiagnosticTaskLatency(DiagnosticTaskListener diagnosticTaskListener) {
    super(diagnosticTaskListener, DiagnosticTaskType.UI);
  }

  @Override
  public void run() {
    taskLog.clear();
    item = new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemLatency),
        DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING);

    // This start time is used both for the first request's latency and for the total time logged
    // at the end.
    testStart = System.currentTimeMillis();
    diagnosticTaskListener.onDiagnosticStarted(this);
    taskLog.add("Connection Test");
    if (didFailNoConnection()) {
      return;
    }
    HTTPHelper.SuccessHandler success = new HTTPHelper.SuccessHandler() {
      @Override public void onSuccess(HTTPHelper.HTTPResponse result) {
        long stopTime = System.currentTimeMillis();
        long diff = stopTime - testStart;
        taskLog.add("Latency to Alleren Servers : " + diff + "ms");
        // Taking over one second is a warning, not a failure; for example, 1200 ms gives
        // LEVEL_WARN and 800 ms gives LEVEL_SUCCESS.
        if (diff > 1000) {
          item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_WARN;
        } else {
          item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS;
        }
      }
    };
    HTTPHelper.ErrorHandler error = new HTTPHelper.ErrorHandler() {
      @Override public void onError(HTTPHelper.HTTPResponse result) {
        taskLog.add("Latency to Alleren Servers: FAILED");
        item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
      }
    };

    // The finish handler runs after either outcome, so the second request goes out whether the
    // first succeeded or failed; it is posted through a Handler on the thread that runs this
    // callback.
    HTTPHelper.FinishHandler finish = (success1, result) -> {
      new Handler().post(() -> diagLatency2(item, testStart));
    };
    AllerenApp.startTask(1,
        new AsyncRestHelper(AllerenApp.getContext()).from(AllerenApp.getApi() + "/@device")
            .withMethod(HTTPHelper.Method.GET)
            .withCredentials()
            .onSuccess(success)
            .onError(error)
            .onFinish(finish));
  }

  /**
   * The item and start time are passed in so this method updates the same item and measures the
   * total from the same start.
   */
  private void diagLatency2(DiagnosticsItem item, long testStart) {
    long timeStart = System.currentTimeMillis();
    HTTPHelper.SuccessHandler success = new HTTPHelper.SuccessHandler() {
      @Override public void onSuccess(HTTPHelper.HTTPResponse result) {
        long stopTime = System.currentTimeMillis();
        long diff = stopTime - timeStart;
        taskLog.add("Latency to Google Servers: " + diff + "ms");
        // Only a success is downgraded; for example, 1500 ms after a 300 ms first leg gives
        // LEVEL_WARN, but a first leg that failed stays LEVEL_ERROR.
        if (diff > 1000 && item.itemStatus == DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS) {
          item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_WARN;
        }
        // The total time covers both requests, counted from testStart.
        logTestTime(System.currentTimeMillis() - testStart);
        completeDiagnostic();
      }
    };
    HTTPHelper.ErrorHandler error = new HTTPHelper.ErrorHandler() {
      @Override public void onError(HTTPHelper.HTTPResponse result) {
        taskLog.add("FAILED TO CONNECT TO GOOGLE SERVER");
        logTestTime(System.currentTimeMillis() - testStart);
        // An error here replaces any earlier status, including a warning.
        item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
        completeDiagnostic();
      }
    };

    // This request is sent without withCredentials, unlike the request to the app's own API.
    AllerenApp.startTask(1,
        new AsyncRestHelper(AllerenApp.getContext()).from("https://www.google.com")
            .withMethod(HTTPHelper.Method.GET)
            .onSuccess(success)
            .onError(error));
  }

  @Override
  public DiagnosticsItem getItem() {
    return item;
  }
}
