/*
 * Holds the lock-screen UI state as LiveData and keeps its call status in step with the
 * CallController's call state flow, while onEvent drives the typed password and the unlock flag.
 * The starting status is read synchronously from the flow's current value, so observers see it
 * before collection begins. Every later change goes through applyUpdate, which copies the current
 * state and posts the result.
 */
package com.alleren.base.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calls.home.CallEndingStatus
import app.calls.home.LockScreenUIState
import com.alleren.base.telephony.CallAction
import com.alleren.base.telephony.CallController
import kotlinx.coroutines.launch

class HomeViewModel(
    phone: CallController
) : ViewModel() {
    val state: LiveData<LockScreenUIState>
    private val mutableState: MutableLiveData<LockScreenUIState>

    /**
     * Set once at construction and never refreshed, so every later call state is judged against
     * the state seen at creation. Only Ringing and Answered count here, not Dialing.
     */
    private val callActive: Boolean

    init {
        val callState = phone.callStateFlow.value
        callActive = callState is CallAction.Ringing || callState is CallAction.Answered
        mutableState = MutableLiveData(
            LockScreenUIState(
                lockScreenState = if (callActive) {
                    CallEndingStatus.ONGOING_CALL
                } else {
                    CallEndingStatus.NO_CALL
                }
            )
        )
        state = mutableState
        viewModelScope.launch {
            phone.callStateFlow.collect { callState ->
                when (callState) {
                    is CallAction.Answered, is CallAction.Dialing, is CallAction.Ringing ->
                        applyUpdate { it.copy(lockScreenState = CallEndingStatus.ONGOING_CALL) }
                    is CallAction.Ignored ->
                        Unit // Ignored calls leave the state unchanged
                    else ->
                        applyUpdate {
                            it.copy(
                                lockScreenState = if (callActive) {
                                    // For example, a model created during a ringing call turns any
                                    // non-call action other than Ignored into
                                    // TRIGGERING_CALL_ENDED. A model created with no call turns it
                                    // into NO_CALL.
                                    CallEndingStatus.TRIGGERING_CALL_ENDED
                                } else {
                                    CallEndingStatus.NO_CALL
                                }
                            )
                        }
                }
            }
        }
    }

    fun onEvent(event: HomeEvent) = when (event) {
        is HomeEvent.DigitEntered ->
            applyUpdate {
                it.copy(
                    inputPassword = it.inputPassword + event.digit
                )
            }
        HomeEvent.ClearNumber -> applyUpdate { it.copy(inputPassword = "") }
        HomeEvent.MarkUnlocked -> applyUpdate { it.copy(didUnlock = true) }
    }

    /**
     * Builds the next state from the current value, falling back to a default LockScreenUIState
     * when none is set. It posts the result, so callers need not be on the main thread.
     */
    private fun applyUpdate(updateFunction: (LockScreenUIState) -> LockScreenUIState) {
        mutableState.postValue(
            updateFunction(mutableState.value ?: LockScreenUIState())
        )
    }
}
