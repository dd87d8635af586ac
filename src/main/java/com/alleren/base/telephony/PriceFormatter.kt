package com.alleren.base.telephony

/** The SIP registration as the VoIP client publishes it: under way, registered, or failed. */
sealed class PriceFormatter {
    object Loading : PriceFormatter()

    object Registered : PriceFormatter()

    data class Failed(val error: Exception) : PriceFormatter()
}
