/*
 * Sorts a phone number into one of four header kinds. resolve tests unlimited first, then
 * on-demand, so an unlimited on-demand number is never PAY_AS_YOU_GO, and any number that is
 * neither unlimited nor on-demand is PREPAID.
 */
package app.numbersettings

import com.alleren.base.repository.database.entities.PhoneNumber

enum class HeaderType {
    UNLIMITED_SUBSCRIPTION, UNLIMITED_PREPAID, PREPAID, PAY_AS_YOU_GO;

    companion object {
        fun resolve(phoneNumber: PhoneNumber): HeaderType {
            return if (phoneNumber.isSubscription() && phoneNumber.isUnlimited) {
                UNLIMITED_SUBSCRIPTION
            } else if (!phoneNumber.isSubscription() && phoneNumber.isUnlimited) {
                UNLIMITED_PREPAID
            } else if (phoneNumber.isOnDemand) {
                PAY_AS_YOU_GO
            } else {
                PREPAID
            }
        }
    }
}
