/*
 * Tests end-to-end push delivery by asking the server to send a push that carries a random UUID,
 * then waiting for it on EventBus. run marks the result running, registers on the bus, arms a
 * 30-second timeout on the main thread and checks notification permission before making the
 * request. The test ends on the first of four outcomes: a TextHolder event, an unsuccessful HTTP
 * response, a failed call or the timeout while still running. Every path ends in
 * completeDiagnostic, which sets the level, unregisters from the bus and notifies. startTime and
 * expectedUuid are written by run and read later by the asynchronous callbacks.
 */
package app.diagnostics2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.diagnostics.DiagnosticsListener
import app.diagnostics.TextHolder
import app.permission.PermissionHelper
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.json.SimpleResponse
import com.alleren.base.settings.support.diagnostics.DiagnosticResult
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel.LEVEL_ERROR
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel.LEVEL_NONE
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel.LEVEL_RUNNING
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel.LEVEL_SUCCESS
import com.alleren.base.settings.support.diagnostics.DiagnosticTest
import com.alleren.release.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.HashMap
import java.util.UUID
import app.analytics4.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PushNotificationTest(listener: DiagnosticsListener?,
    private val context: Context,
    baseApiManager: BaseApiManager,
) : DiagnosticTest(listener) {

    /**
     * Placeholder at LEVEL_NONE until run replaces it with a LEVEL_RUNNING object.
     */
    private var result: DiagnosticResult = DiagnosticResult(
        AllerenApp.getAppContext().getString(R.string.diagnosticsItemPushNotification),
        LEVEL_NONE
    )
    private val apiService = baseApiManager.baseApiService
    /**
     * Bound to the main looper, so onTimeout runs on the same thread as the MAIN-mode subscriber.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var startTime: Long = 0
    /**
     * Regenerated on each run just before the request and compared against incoming push text.
     */
    private var expectedUuid = ""

    override fun getResult(): DiagnosticResult {
        return result
    }

    override fun getLogLines(): List<Any?> = logLines

    override fun run() {
        // Initialize the result and task log
        logLines.clear()
        logLines.add("PUSH NOTIFICATION TEST")
        result = DiagnosticResult(AllerenApp.getContext().getString(R.string.diagnosticsItemPushNotification), LEVEL_RUNNING)
        listener.onDiagnosticsStarted(this)

        // When checkConnection returns true, run stops here without registering on the bus or
        // arming the timeout.
        if (checkConnection()) {
            return
        }

        startTime = System.currentTimeMillis()

        // The guard skips registering again when a previous run is still registered, which
        // EventBus would otherwise reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        //set timer to fail if we don't unregister after 30 seconds
        handler.postDelayed({
            // The posted callback is not removed on completion, so it still fires later;
            // onTimeout's level check makes it a no-op then.
            onTimeout()
        }, 30000) // 30 seconds timeout

        // Fails at once without a request; the pending timeout later finds a non-running level and
        // does nothing.
        if (!PermissionHelper.isNotificationGranted(context)) {
            logLines.add("FAILED: NOTIFICATION PERMISSION NOT GRANTED")
            val time = System.currentTimeMillis() - startTime
            logCompletionTime(time)
            completeDiagnostic(false)
            return
        }

        // A new UUID per run means a late push from an earlier run cannot match this one.
        expectedUuid = UUID.randomUUID().toString()
        val args: MutableMap<String, String> = HashMap(1)
        args["uuid"] = expectedUuid

        apiService.diagnosticPushNotificationTest(args)
            .enqueue(object : Callback<SimpleResponse> {
                override fun onResponse(call: Call<SimpleResponse>, response: Response<SimpleResponse>) {
                    val result = response.body()
                    // A null body (such as on an HTTP error status) or isSuccess false fails the
                    // test; a good response does not pass it, and the test then waits for the push
                    // event or the timeout.
                    if (result == null || !result.isSuccess) {
                        Log.d("Diagnostics","onError $response")
                        val time = System.currentTimeMillis() - startTime
                        logCompletionTime(time)
                        completeDiagnostic(false)
                        return
                    }
                    Log.d("Diagnostics","onSuccess $response")
                }

                // Transport or conversion failure: the test fails without a completion time in the
                // log, and the throwable is then reported.
                override fun onFailure(call: Call<SimpleResponse>, t: Throwable) {
                    completeDiagnostic(false)
                    ErrorLogger.logThrowable(t)
                }
            })
    }

    private fun completeDiagnostic(didSucceed: Boolean) {
        if (didSucceed) {
            result.level = LEVEL_SUCCESS
            logLines.add("PASSED")
        } else {
            result.level = LEVEL_ERROR
            logLines.add("FAILED")
        }
        unregisterFromBus()
        Log.d("Diagnostics","push noti calling completeDiagnostic, didSucceed: $didSucceed")
        notifyFinished()
    }

    private fun logCompletionTime(time: Long) {
        logLines.add("Completion Time: $time ms")
    }

    private fun onTimeout() {
        // Acts only when no other path has finished the test, so a late timer cannot overwrite
        // PASSED or add a second FAILED.
        if (result.level == LEVEL_RUNNING) {
            logLines.add("FAILED: PUSH NOTIFICATION NOT RECEIVED AFTER 30 SECONDS")
            completeDiagnostic(false)
        }
    }

    fun unregisterFromBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Receives any TextHolder posted to the default bus while registered; completeDiagnostic
     * unregisters, so later events do not reach this test.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiagnosticPushNotificationEvent(event: TextHolder) {
        val time = System.currentTimeMillis() - startTime
        logCompletionTime(time)
        // For example, expected "ab12…" and event text "AB12…" pass; any other text fails right
        // away instead of waiting for another event.
        val didSucceed = expectedUuid.equals(event.text, ignoreCase = true)
        Log.d("Diagnostics","onDiagnosticPushNotificationEvent disSucceed: $didSucceed")
        completeDiagnostic(didSucceed)
    }
}
