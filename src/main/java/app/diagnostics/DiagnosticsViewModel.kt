/*
 * Exposes the call controller's end and failure states as LiveData and answers the reset click.
 * The click launches a coroutine in viewModelScope that asks the supplier for the active-number
 * flag, then tells the weakly held callbacks either to reset the device or to show the
 * no-active-number dialog.
 */
package app.diagnostics

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.WeakHolder
import callbacks.DiagnosticsCallbacks
import com.alleren.base.settings.support.diagnostics.DiagnosticsAction
import com.alleren.base.telephony.CallController
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import phone.CallState

/**
 * The diagnostics screen's state: the phone's call state while the device is reset (the screen
 * waits for it to end or fail), and the reset request, which needs an active number to test with.
 */
class DiagnosticsViewModel(
    private val hasActiveNumber: ValueSupplier,
    callController: CallController,
) : ViewModel() {

    /** The ends and failures of the phone's call state; the screen reruns the tests on an end. */
    val callEndState: LiveData<CallState> = callController.callStatusFlow()
        .filter { it is CallState.Ended || it is CallState.Failed }
        .asLiveData()

    /**
     * Null until setCallbacks; a reset click before then has no visible result.
     */
    private var callbacksHolder: WeakHolder<DiagnosticsCallbacks>? = null

    /** The screen that hears the results of the actions; held weakly so it can go away. */
    fun setCallbacks(callbacks: WeakHolder<DiagnosticsCallbacks>) {
        this.callbacksHolder = callbacks
    }

    fun onEvent(action: DiagnosticsAction) {
        when (action) {
            DiagnosticsAction.ResetDeviceClicked -> viewModelScope.launch {
                val active = hasActiveNumber.supply() as Boolean
                // Read after the suspend call, since the screen may have gone while it ran; in
                // that case the answer is dropped.
                val callbacks = callbacksHolder?.get() ?: return@launch
                if (active) callbacks.onResetDevice() else callbacks.showNoActiveNumberDialog()
            }
        }
    }
}
