/*
 * Models the share recipient as either unknown or a chosen contact.
 */
package com.alleren.base.number.messaging.share

import com.alleren.base.repository.contacts.Contact

sealed class Recipient {
    object UnknownRecipient : Recipient()
    data class RecipientNumber(val contact: Contact) : Recipient()
}
