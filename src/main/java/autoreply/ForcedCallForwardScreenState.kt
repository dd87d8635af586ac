package autoreply

import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * Holds the caller-ID option and forward number together with the phone number entity they belong
 * to.
 */
data class ForcedCallForwardScreenState(
        val isForwardIncomingCallerId: Boolean,
        val callForwardPhoneNumber: String?,
        val phoneNumber: PhoneNumber)
