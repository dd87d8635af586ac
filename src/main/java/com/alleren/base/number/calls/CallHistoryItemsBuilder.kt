/*
 * Builds the call history rows for one phone number. Calls to invoke load every call event for the
 * number, then group them with the view model's grouping. Each group becomes a
 * CallHistoryViewObject carrying the contact type, a display name and a blocked flag.
 */
package com.alleren.base.number.calls

import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the calls of a phone number and builds the call history items from them.
 */

internal class CallHistoryItemsBuilder(
        private val viewModel: CallHistoryViewModel,
        private val phoneNumber: PhoneNumber
) : suspend (CoroutineScope) -> List<CallHistoryViewObject> {

    override suspend fun invoke(scope: CoroutineScope): List<CallHistoryViewObject> {
        val list = viewModel.eventRepository.findAllEventsByNumberAndType(phoneNumber.number, Event.Type.Call)

        var items: List<CallHistoryViewObject> = emptyList()
        // items is assigned inside the block and read after runInTx returns, so the contact and
        // blocked lookups for every group share one transaction.
        viewModel.daoSession.runInTx {
            items = buildCallHistoryItems(viewModel, list)
        }

        return items
    }

    private fun buildCallHistoryItems(viewModel: CallHistoryViewModel, list: List<Event>): List<CallHistoryViewObject> {
        return viewModel.groupEvents(list)
                .map { group ->
                    val otherNumber = group[0].otherNumber
                    val contact: Contact = viewModel.contactsManager.findContact(otherNumber)
                    val isBlocked = viewModel.blockedNumbersDBTransaction.find(otherNumber) != null

                    CallHistoryViewObject.create(group, contact.type, Contact.getNameOrFormattedPhoneNumberOrUnknown(contact), isBlocked)
                }
    }

}
