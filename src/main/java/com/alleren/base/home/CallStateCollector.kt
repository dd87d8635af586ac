/*
 * Maps each call action onto the view model's call status. Answered, Dialing and Ringing become
 * ONGOING_CALL, and every other action becomes NO_CALL. postValue lets this run off the main
 * thread.
 */
package com.alleren.base.home

import app.calls.home.CallStatus
import com.alleren.base.telephony.CallAction
import kotlinx.coroutines.flow.FlowCollector

internal class CallStateCollector(
    private val viewModel: HomeViewModel2
) : FlowCollector<CallAction> {
    override suspend fun emit(value: CallAction) {
        when (value) {
            is CallAction.Answered, is CallAction.Dialing, is CallAction.Ringing -> {
                viewModel._callStatus.postValue(CallStatus.ONGOING_CALL)
            }

            else -> {
                viewModel._callStatus.postValue(CallStatus.NO_CALL)
            }
        }
    }

}
