/*
 * One suspending call that lists those numbers as PhoneNumberViewObject items ready for display.
 */
package numberstatus

import com.alleren.base.home.numberselector.PhoneNumberViewObject

/**
 * The account's verified, active numbers that can send messages, as the number lists show them.
 */
interface PhoneNumberReleaseUseCase {
    suspend fun listVerifiedNumbers(): List<PhoneNumberViewObject>
}
