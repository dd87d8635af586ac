/*
 * Loading and Registered are singletons with no payload; only Failed carries data, the exception
 * behind the failure.
 */
package com.alleren.base.telephony

/** The SIP registration as the VoIP client publishes it: under way, registered, or failed. */
sealed class VoipRegistrationState {
    object Loading : VoipRegistrationState()

    object Registered : VoipRegistrationState()

    data class Failed(val error: Exception) : VoipRegistrationState()
}
