/*
 * Finds the latest SMS interaction across the account's verified active numbers and turns it into
 * a sender and recipient pair. The active numbers and the special numbers feed the event lookup,
 * the interaction's phone id is resolved back to a stored phone number, and its other number is
 * resolved to a contact. If no interaction or no stored phone number is found, both sides come
 * back unknown.
 */
package com.alleren.base.number.messaging.share

import app.analytics3.DispatchersProvider
import app.inject.share.GetSenderAndReceptorInfoUseCase
import app.inject.share.SenderAndReceptorInfo
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.PhoneNumberRepository
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.contacts.SpecialContactsProvider
import com.alleren.base.repository.database.EventsDBTransaction
import kotlinx.coroutines.withContext
import mapping.PhoneNumberViewObjectMapper

class GetSenderAndReceptorInfoUseCaseImpl(
    private val phoneNumberRepository: PhoneNumberRepository,
    private val eventsDBTransaction: EventsDBTransaction,
    private val accountManager: AccountManager,
    private val contactsManager: ContactsManager,
    private val specialContactsProvider: SpecialContactsProvider,
    private val dispatchers: DispatchersProvider
) : GetSenderAndReceptorInfoUseCase {

    /**
     * The whole lookup runs on the IO dispatcher, so callers on the main thread can await it
     * directly.
     */
    override suspend fun getSenderAndReceptorInfo(): SenderAndReceptorInfo = withContext(dispatchers.io()) {
        val activeNumbers = phoneNumberRepository.getVerifiedActiveNumbersForSMS()

        // A null result means no matching interaction, and `return@withContext` ends the lambda
        // early with the all-unknown pair.
        val latestSMSInteraction = eventsDBTransaction.findLatestSMSInteraction(
            accountManager.getAccountId(),
            activeNumbers.map { it.number }.toTypedArray(),
            specialContactsProvider.provideSpecialNumbers()
        ) ?: return@withContext createEmptySenderAndReceptorInfo()

        // The interaction's phone field is used as a phone number id, and a missing row also
        // yields the all-unknown pair.
        val phoneNumber =
            phoneNumberRepository.getPhoneNumberById(latestSMSInteraction.phone) ?: return@withContext createEmptySenderAndReceptorInfo()
        val senderNumberState = Sender.SenderNumber(
            PhoneNumberViewObjectMapper.map(phoneNumber)
        )

        // RecipientNumber takes a non-null Contact, so the recipient is always a contact once an
        // interaction exists.
        val contact =
            contactsManager.findContact(latestSMSInteraction.otherNumber)
        val recipientNumberState = Recipient.RecipientNumber(contact)

        SenderAndReceptorInfo(senderNumberState, recipientNumberState)
    }

    /**
     * Used for both early exits, so a partly resolved pair is never returned.
     */
    private fun createEmptySenderAndReceptorInfo(): SenderAndReceptorInfo {
        return SenderAndReceptorInfo(Sender.UnknownSender, Recipient.UnknownRecipient)
    }
}
