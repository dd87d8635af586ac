/*
 * Tests incoming calls by registering a one-shot listener on the phone singleton and then asking
 * it to place a diagnostics call. The test passes when onDiagnosticsCallReceived fires, fails if
 * no call arrives within 30 seconds, and fails at once if starting the call throws. Each outcome
 * clears the phone's diagnostics listener and calls completeDiagnostic, and the timeout also
 * disconnects. LEVEL_RUNNING marks the test as still open, so the timeout does nothing after a
 * pass.
 */
package com.alleren.base.diagnostics.tasks;

import android.os.Handler;

import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.diagnostics.DiagnosticTask;
import com.alleren.base.diagnostics.DiagnosticTaskListener;
import com.alleren.base.diagnostics.DiagnosticTaskType;
import com.alleren.base.diagnostics.DiagnosticsItem;
import com.alleren.base.diagnostics.DiagnosticsListener;

public class DiagnosticTaskReceiveCall extends DiagnosticTask {
  /**
   * Each run replaces this item, and the delayed check reads its status through the task
   * reference.
   */
  private DiagnosticsItem item =
      new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemReceiveCalls),
          DiagnosticsItem.DiagnosticsStatus.LEVEL_NONE);

  public DiagnosticTaskReceiveCall(DiagnosticTaskListener diagnosticTaskListener) {
    super(diagnosticTaskListener, DiagnosticTaskType.UI);
  }

  @Override
  public DiagnosticsItem getItem() {
    return item;
  }

  @Override
  public void run() {
    taskLog.clear();
    item =
        new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemReceiveCalls),
            DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING);
    taskLog.add("Running Receive Call Test");
    diagnosticTaskListener.onDiagnosticStarted(this);

    if (didFailNoConnection()) {
      return;
    }

    long testStart = System.currentTimeMillis();

    // The listener is set before the call starts, so a call that arrives quickly is not missed.
    AllerenPhone.getInstance().setDiagnosticsListener(new DiagnosticsListener() {
      @Override
      public void onDiagnosticsStarted() {}

      @Override
      public void onDiagnosticsCallReceived() {
        logTestTime(System.currentTimeMillis() - testStart);
        taskLog.add("PASSED");
        item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS;
        // Clearing the listener makes it fire at most once per run.
        AllerenPhone.getInstance().setDiagnosticsListener(null);
        completeDiagnostic();
      }

      @Override
      public void onDiagnosticsCompleted(DiagnosticsItem.DiagnosticsStatus status) {
      }
    });
    // Will be listening for call

    try {
      AllerenPhone.getInstance().connectDiagnosticsCall();

      // The delayed check reads task.item when it fires, so it sees any status the call callback
      // has set by then.
      DiagnosticTaskReceiveCall task = DiagnosticTaskReceiveCall.this;

      // A Handler created this way needs a Looper on the thread running run, and 30000 ms is how
      // long the test waits for the call.
      new Handler().postDelayed(() -> {
        if (task.item.itemStatus == DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING) {
          task.taskLog.add("FAILED");
          task.item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
          // Disconnecting ends the pending diagnostics call before the test is closed as failed.
          AllerenPhone.getInstance().disconnect();
          AllerenPhone.getInstance().setDiagnosticsListener(null);
          task.completeDiagnostic();
        }
      }, 30000);

    } catch (RuntimeException e) {
      // On failure here the item is marked as an error and the listener is cleared.
      logTestTime(System.currentTimeMillis() - testStart);
      // If the call could not be started, no timeout was posted, so the test is closed here.
      taskLog.add("FAILED");
      item.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
      AllerenPhone.getInstance().setDiagnosticsListener(null);
      completeDiagnostic();
    }
  }
}
