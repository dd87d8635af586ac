/*
 * Models the share sender as either unknown or one of the user's numbers in view form.
 */
package com.alleren.base.number.messaging.share

import com.alleren.base.home.numberselector.PhoneNumberViewObject

sealed class Sender {
    data class SenderNumber(val phoneNumber: PhoneNumberViewObject) : Sender()
    object UnknownSender : Sender()
}
