/*
 * Runs one diagnostic test call at a time. connect() posts an outgoing voice call event through
 * Instance.Events and schedules a timeout on the main looper. handleDiagnosticFlow() takes an
 * incoming invite, hangs up the outgoing call, rejects the invite and reports success or timeout
 * to the DiagnosticListener. The start time, timeout, pending call and listener are state shared
 * by both paths and the timeout runnable. reset() clears all of it and cancels the pending
 * timeout.
 */
package app.audio

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.analytics4.ErrorLogger
import app.permission.PermissionHelper
import com.alleren.base.settings.support.diagnostics.DiagnosticListener
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel
import cz.dorvezo.libsoftphone.Instance
import cz.dorvezo.libsoftphone.data.Call
import cz.dorvezo.libsoftphone.data.DialAction
import cz.dorvezo.libsoftphone.event.CallEvent
import cz.dorvezo.libsoftphone.event.StreamParty

// Class to handle a single diagnostic call on main thread
class DiagnosticCallController(
    private val context: Context,
    private val registrationService: SipRegistrationService
) {
    companion object

    /**
     * Wall-clock start of the current attempt, 0 when idle; handleDiagnosticFlow measures elapsed
     * time from it against timeoutMillis.
     */
    private var callStartTimeMillis: Long = 0
    private var timeoutMillis: Long = 0
    private var diagnosticCall: CallEvent? = null
    private var listener: DiagnosticListener? = null
    /**
     * Callbacks posted here run on the main looper, so timeoutRunnable executes on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Fires only if nothing reset first, because reset removes this callback from the handler.
     */
    private val timeoutRunnable = Runnable {
        // Notify listener of timeout
        listener?.onStatusChanged(
            DiagnosticLevel.LEVEL_ERROR,
            "timeout"
        )
        // Reset the call
        Log.d("acromig", "diagcall timeout, calling reset")
        reset()
    }
    // RejectReason property: Single instance, only one of these will be used at a time and it is immutable.
    private val rejectReason: Call.RejectReason by lazy {
        val reason = "Test - Diagnostic reject call"
        Call.RejectReason(reason, Call.RejectReason.Type.Generic)
    }

    /**
     * Returns to idle: cancels the timeout, zeroes the timing fields, hangs up any outstanding
     * call and drops the listener.
     */
    private fun reset() {
        Log.d("acromig","diagcall reset()")
        handler.removeCallbacks(timeoutRunnable)
        callStartTimeMillis = 0L
        timeoutMillis = 0L
        // Hang up before clearing the reference; once it is null, the call can no longer be ended
        // here.
        diagnosticCall?.let { Instance.Calls.hangup(it) }
        diagnosticCall = null
        listener = null
    }

    /**
     * Returns the posted event, or null when permission is missing or posting fails; failures go
     * to the listener and are not thrown.
     */
    fun connect(
        timeoutMillis: Long,
        diagnosticsListener: DiagnosticListener
    ): CallEvent? {
        Log.d("acromig", "diagcall connectDiagnosticsCall")

        // A pending call is hung up and its listener dropped before a new attempt starts.
        diagnosticCall?.let {
            Log.d("acromig","diagcall connectDiagnosticsCall $it not null, resetting...")
            reset()
        }

        // Timing and listener are stored before the checks, so they stay set even when connect
        // returns null.
        callStartTimeMillis = System.currentTimeMillis()
        this@DiagnosticCallController.timeoutMillis = timeoutMillis
        this@DiagnosticCallController.listener = diagnosticsListener

        diagnosticsListener.onReset()
        ErrorLogger.log("AllerenPhone - Connect()")
        if (!PermissionHelper.isRecordAudioGranted(context)) {
            diagnosticsListener.onStatusChanged(DiagnosticLevel.LEVEL_ERROR, "no permission")
            return null
        }
        // This only reports the error; the call is still posted afterwards.
        if (!registrationService.isRegistered()) {
            diagnosticsListener.onStatusChanged(DiagnosticLevel.LEVEL_ERROR, "not registered")
        }
        // make diagnostics call
        val remoteParty = StreamParty("+15555550100")
        val remoteUser = remoteParty.match(registrationService.getAccountId()).toRemoteUser()

        val event = CallEvent(remoteUser)
        // Marks the event as a voice call through its transients map before posting.
        event.transients["dialAction"] = DialAction.VOICE_CALL.id

        // Stored before posting so reset or handleDiagnosticFlow can reach it; cleared again if
        // posting fails.
        diagnosticCall = event
        val postResult = Instance.Events.post(event)
        Log.d("acromig", "diagcall posting diagnostics call result: $postResult")
        // Any non-zero result from post counts as failure and is shown as the response code.
        if (postResult != 0) {
            diagnosticsListener.onStatusChanged(
                DiagnosticLevel.LEVEL_ERROR,
                "Call Failed - Response Code: $postResult"
            )
            diagnosticCall = null
            return null
        } else {
            // Time already spent is subtracted: timeoutMillis 10000 with 40 ms elapsed schedules
            // the timeout after 9960 ms; with nothing left, none is scheduled.
            val elapsedTime = System.currentTimeMillis() - callStartTimeMillis
            val remainingTime = timeoutMillis - elapsedTime
            if (remainingTime > 0) {
                handler.postDelayed(timeoutRunnable, remainingTime)
            }
        }
        return diagnosticCall
    }

    @Synchronized
    fun handleDiagnosticFlow(callInvite: CallEvent ) {
        Log.d("acromig","diagcall handleDiagnosticFlow diagnosticCall $diagnosticCall, callInvite: $callInvite")
        diagnosticCall?.let { Instance.Calls.hangup(it) }
        Instance.Calls.rejectIncomingEverywhere(callInvite, rejectReason)

        // The result depends only on elapsed time: with timeoutMillis 10000, an invite at 12000 ms
        // still reports timeout. If connect never ran, both fields are 0, so it reports timeout to
        // a null listener.
        val elapsedTime = System.currentTimeMillis() - callStartTimeMillis
        if (elapsedTime >= timeoutMillis) {
            listener?.onStatusChanged(DiagnosticLevel.LEVEL_ERROR, "timeout")
        } else {
            listener?.onStatusChanged(DiagnosticLevel.LEVEL_SUCCESS, null)
        }

        // Cancels the timeout runnable so it cannot report a second result.
        reset()
    }
}
