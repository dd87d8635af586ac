/*
 * Lists the reasons a send can be refused; only the terms case carries both numbers.
 */
package app.conversation2

import com.alleren.base.repository.database.entities.PhoneNumber

sealed class SendBlockReason {
    object OutOfCredit : SendBlockReason()
    data class NeedsToAcceptTOS(val phoneNumber: PhoneNumber, val otherNumber: String) : SendBlockReason()
    object ExpiredNumber : SendBlockReason()
}
