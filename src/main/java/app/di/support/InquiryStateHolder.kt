/*
 * Combines local header, footer, enabled and locked settings with the controller's isCancelled and
 * isForced into an InquiryFlags snapshot. update and setLocked each change local state and then
 * call publishState. publishState rebuilds the snapshot, stores it in state and emits an
 * InquiryStateEvent on the controller's result flow. getState returns the latest stored snapshot.
 */
package app.di.support

import app.capture2.CropSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import vw.InquiryStateEvent

class InquiryStateHolder(
    private val externalInquiryController: CropSession
) {

    /**
     * SupervisorJob keeps a failed emit from cancelling the scope, so later launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var headerVisible = false
    private var footerVisible = false
    private var enabled = true
    private var locked = false

    /**
     * This first value is fixed and does not come from the local fields; it holds only until the
     * first update or setLocked call.
     */
    private val state = MutableStateFlow(
        InquiryFlags(
            showBanner = true,
            allowEdit = true,
            allowSkip = externalInquiryController.isCancelled,
            showCloseButton = true,
            readOnly = true
        )
    )

    fun update(header: Boolean, footer: Boolean, enabled: Boolean = true) {
        headerVisible = header
        footerVisible = footer
        this.enabled = enabled
        publishState()
    }

    fun setLocked(value: Boolean) {
        locked = value
        publishState()
    }

    private fun publishState() {
        // readOnly is enabled && !locked. For example, update(true, true) gives true, and a later
        // setLocked(true) turns it to false.
        val newState = InquiryFlags(
            showBanner = headerVisible,
            allowEdit = footerVisible,
            allowSkip = externalInquiryController.isCancelled,
            showCloseButton = externalInquiryController.isForced,
            readOnly = enabled && !locked
        )

        if (state.value == newState) return

        state.value = newState

        // The emit runs in a launched coroutine, so publishState returns without suspending. The
        // event carries only three of the five flags.
        scope.launch {
            externalInquiryController.result.emit(
                InquiryStateEvent(
                    showBanner = newState.showBanner,
                    showCloseButton = newState.showCloseButton,
                    readOnly = newState.readOnly
                )
            )
        }
    }

    fun getState(): InquiryFlags = state.value
}
