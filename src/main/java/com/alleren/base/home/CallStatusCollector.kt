/*
 * Maps each CallState from a flow onto a CallStatus posted to the view model's balanceBarFactory.
 * Dialing, Ringing and Connected become ONGOING_CALL, and any other state becomes NO_CALL.
 */
package com.alleren.base.home

import kotlinx.coroutines.flow.FlowCollector
import phone.CallState

internal class CallStatusCollector(private val viewModel: MainViewModel) : FlowCollector<CallState> {
    override suspend fun emit(status: CallState) {
        val isCallActive = status is CallState.Dialing
                || status is CallState.Ringing
                || status is CallState.Connected
        viewModel.balanceBarFactory.postValue(if (isCallActive) CallStatus.ONGOING_CALL else CallStatus.NO_CALL)
    }
}
