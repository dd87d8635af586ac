/*
 * Runs a push-notification round trip as a log-only diagnostic. It asks the server to send a
 * notification tagged with a fresh random UUID, then waits on the default EventBus for a
 * DiagnosticPushNotificationEvent. The test passes when the event's uuid matches, ignoring case,
 * and fails on a different uuid, an HTTP error, or no event within 30 seconds. Each of these three
 * outcomes goes through handleDiagnosticFinished, which sets the status, logs the result,
 * unregisters from the bus and calls completeDiagnostic.
 */
package com.alleren.base.diagnostics.tasks;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alleren.base.AllerenApp;
import com.alleren.base.diagnostics.DiagnosticPushNotificationEvent;
import com.alleren.base.diagnostics.DiagnosticTask;
import com.alleren.base.diagnostics.DiagnosticTaskListener;
import com.alleren.base.diagnostics.DiagnosticTaskType;
import com.alleren.base.diagnostics.DiagnosticsItem;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiagnosticPushNotification extends DiagnosticTask {
  /**
   * This item is created once with the task and reused across runs, and the timeout check reads
   * its status.
   */
  DiagnosticsItem diagnosticsItem =
      new DiagnosticsItem("DiagnosticPushNotification", DiagnosticsItem.DiagnosticsStatus.LEVEL_NONE);
  /**
   * This handler is bound to the Looper of the thread that builds the task, so the timeout runs on
   * that thread.
   */
  Handler handler = new Handler();
  private Context context;
  private long testStartTime;
  /**
   * The value is set fresh on each run and compared against the uuid of incoming events.
   */
  private String uuid;

  public DiagnosticPushNotification(DiagnosticTaskListener diagnosticTaskListener,
      Context context) {
    super(diagnosticTaskListener, DiagnosticTaskType.LOG_ONLY);
    this.context = context;
  }

  @Override
  public DiagnosticsItem getItem() {
    return diagnosticsItem;
  }

  @Override
  public List<String> getTaskLog() {
    return taskLog;
  }

  @Override
  public void run() {
    // Clearing first keeps each run's log separate from the previous one.
    taskLog.clear();
    taskLog.add("PUSH NOTIFICATION TEST");
    if (didFailNoConnection()) {
      return;
    }
    testStartTime = System.currentTimeMillis();
    diagnosticsItem.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING;
    // The guard matters because EventBus throws when the same subscriber registers twice, which a
    // repeated run would otherwise cause.
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Timeout for receiving push notification
    handler.postDelayed(() -> {
      // If the event or an error has already finished the test, the status is no longer
      // LEVEL_RUNNING and this timeout does nothing.
      if(diagnosticsItem.itemStatus == DiagnosticsItem.DiagnosticsStatus.LEVEL_RUNNING) {
        taskLog.add("FAILED: PUSH NOTIFICATION NOT RECEIVED AFTER 30 SECONDS");
        handleDiagnosticFinished(false);
      }
    }, 30000);

    HTTPHelper.SuccessHandler success = new HTTPHelper.SuccessHandler() {
      @Override public void onSuccess(HTTPHelper.HTTPResponse result) {
        // A successful POST only starts the test; the result still comes from the event or the
        // timeout.
        Log.d("Diagnostics", "onSuccess " + result.toString());
      }
    };
    HTTPHelper.ErrorHandler error = new HTTPHelper.ErrorHandler() {
      @Override public void onError(HTTPHelper.HTTPResponse result) {
        Log.d("Diagnostics", "onError " + result.toString());
        // Elapsed time is measured from the run's start; for example, a start at 1000 ms and an
        // error at 1350 ms logs 350 ms.
        long stopTime = System.currentTimeMillis();
        long diff = stopTime - testStartTime;
        logCompletionTime(diff);
        handleDiagnosticFinished(false);
      }
    };

    // A new UUID on every run lets the subscriber tell this run's notification apart from any
    // other.
    uuid = UUID.randomUUID().toString();

    AsyncRestHelper task = new AsyncRestHelper(context)
        .from(AllerenApp.getApi() + "/diagnostics/notification")
        .withCredentials()
        .withMethod(HTTPHelper.Method.POST)
        .withParam("uuid", uuid)
        .onSuccess(success)
        .onError(error);

    task.execute();
  }

  private void logCompletionTime(long diff) {
    taskLog.add("Completion Time: " + diff + " ms");
  }

  @Subscribe
  public void onDiagnosticPushNotificationEvent(final DiagnosticPushNotificationEvent event) {
    long stopTime = System.currentTimeMillis();
    long diff = stopTime - testStartTime;
    logCompletionTime(diff);
    // A mismatched uuid fails the test instead of being ignored, and the elapsed time is logged
    // either way.
    handleDiagnosticFinished(uuid.equalsIgnoreCase(event.uuid));
  }

  private void handleDiagnosticFinished(boolean success) {
    if(success) {
      diagnosticsItem.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_SUCCESS;
      taskLog.add("PASSED");
    } else {
      diagnosticsItem.itemStatus = DiagnosticsItem.DiagnosticsStatus.LEVEL_ERROR;
      taskLog.add("FAILED");
    }
    // Unregistering stops any later event from finishing the test a second time.
    unregister();
    completeDiagnostic();
  }

  public void unregister() {
    if(EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

}
