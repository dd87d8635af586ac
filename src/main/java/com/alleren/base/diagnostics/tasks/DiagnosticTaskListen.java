/*
 * Checks, within run itself, whether the phone singleton is currently listening for incoming
 * calls, and reports that as the result. It logs the voice SDK version and whether a capability
 * token can be fetched, without logging the token itself. Then, if a connection is available, it
 * builds the item as success or error based on isListening and notifies the listener directly.
 */
package com.alleren.base.diagnostics.tasks;

import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.diagnostics.DiagnosticTask;
import com.alleren.base.diagnostics.DiagnosticTaskListener;
import com.alleren.base.diagnostics.DiagnosticTaskType;
import com.alleren.base.diagnostics.DiagnosticsItem;
import com.twilio.voice.Voice;

public class DiagnosticTaskListen extends DiagnosticTask {
  /**
   * Each run replaces this item, so getItem returns whichever item the latest run built.
   */
  DiagnosticsItem item =
      new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemListenCalls),
          DiagnosticsItem.DiagnosticsStatus.LEVEL_NONE);

  public DiagnosticTaskListen(DiagnosticTaskListener diagnosticTaskListener) {
    super(diagnosticTaskListener, DiagnosticTaskType.UI);
  }

  @Override
  public DiagnosticsItem getItem() {
    return item;
  }

  @Override
  public void run() {
    taskLog.clear();
    // The elapsed time logged at the end covers the version lookup, the token fetch and the
    // listening check.
    long testStart = System.currentTimeMillis();
    item = new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemListenCalls),
        DiagnosticsItem.DiagnosticsStatus.LEVEL_NONE);
    diagnosticTaskListener.onDiagnosticStarted(this);
    taskLog.add("Listening For Calls Test");
    taskLog.add("Twilio Client Version " + Voice.getVersion());
    // Only record whether a token exists; the token itself is a credential
    taskLog.add("ACCESS TOKEN: "
        + (AllerenPhone.getInstance().diagnosticFetchCapabilityToken() != null ? "present" : "missing"));
    // Without a connection the method returns without building the result item or calling
    // onDiagnosticFinished.
    if(!didFailNoConnection()) {
      item = new DiagnosticsItem(AllerenApp.getContext().getString(R.string.diagnosticsItemListenCalls),
          AllerenPhone.getInstance().isListening() ? DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS : DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR);
      long testEnd = System.currentTimeMillis() - testStart;
      taskLog.add(AllerenPhone.getInstance().isListening() ? "PASSED" : "FAILED");
      logTestTime(testEnd);
      // Completion is reported to the listener inside run itself, because nothing here waits on a
      // callback.
      diagnosticTaskListener.onDiagnosticFinished(DiagnosticTaskListen.this);
    }
  }
}
