/*
 * Places one outgoing call as a suspending function value; the coroutine scope it is invoked with
 * goes unused. It looks up the caller's number on the client's io dispatcher. It then checks
 * microphone permission, network and both numbers in that order. The first failing check writes a
 * CallStateFailed into client.callStateFlow and stops. Only when all checks pass are the two
 * numbers handed to client.placeOutgoingCall.
 */
package com.alleren.base.telephony

import android.util.Log
import app.audio.CallFailureException
import app.audio.CallInfo
import app.audio.CallStartResult
import app.audio.InternetNotAvailableException
import app.audio.MicrophonePermissionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.permission.PermissionHelper
import app.ui.text.StringUtils

internal class OutgoingCallConnector(
    private val callInfo: CallInfo,
    private val client: DorvezoVoipClient
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("DorvezoClient", "connect() $callInfo")
        // findActiveNumber runs on the io dispatcher before any check, so the lookup happens even when a
        // check below fails.
        val fromNumber = withContext(client.dispatchers.io()) { client.appCallHooks.findActiveNumber(callInfo.number) }
        // The callee number is taken from the call info as given, with no lookup.
        val toNumber = callInfo.otherNumber
        // Permission is checked before network, so a missing microphone permission is reported
        // first.
        if (!PermissionHelper.isRecordAudioGranted(client.context)) {
            // Assigning value replaces whatever state the flow held before, so observers see only
            // this failure.
            client.callStateFlow.value = CallAction.CallStateFailed(MicrophonePermissionException())
            return
        }
        if (!client.networkChecker.isNetworkAvailable) {
            client.callStateFlow.value = CallAction.CallStateFailed(InternetNotAvailableException())
            return
        }
        // Both numbers must be non-null and non-empty; otherwise the failure message records both
        // values and the call info.
        if (fromNumber != null && StringUtils.isNotEmpty(fromNumber) && toNumber != null && StringUtils.isNotEmpty(toNumber)) {
            Log.d("DorvezoClient", "AC connect calling callNumber...")
            // On this path the connector writes nothing to callStateFlow itself.
            client.placeOutgoingCall(fromNumber, toNumber)
        } else {
            // The reason code is fixed, whichever of the two numbers was missing or empty.
            client.callStateFlow.value = CallAction.CallStateFailed(
                CallFailureException(
                    CallStartResult.NUMBER_OR_OTHERNUMBER_WAS_NULL,
                    "AC connect NOT calling number,either number: $fromNumber or otherNumber: $toNumber is null. CallInfo: $callInfo"
                )
            )
        }
    }
}
