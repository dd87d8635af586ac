/*
 * Holds the call-forward settings edited on screen, with the forward number formatted for display.
 */
package autoreply

import app.ui.text.StringUtils

data class CallForwardScreenState(val isCallForwardEnabled: Boolean, val isForwardIncomingCallerId: Boolean, val phoneNumber: String?) {

    fun getFormattedPhoneNumber(): String {
        return StringUtils.encode(phoneNumber) ?: ""
    }
}
