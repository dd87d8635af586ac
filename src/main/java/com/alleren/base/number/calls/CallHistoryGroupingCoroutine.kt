/*
 * Builds the call-history list for one phone number as a suspend function that takes a
 * CoroutineScope. It loads all call events for the number, then, inside a DAO session transaction,
 * groups them through the view model. Each group becomes a CallHistoryItem labelled with the type
 * and display name of its contact.
 */
package com.alleren.base.number.calls

import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.CoroutineScope

internal class CallHistoryGroupingCoroutine(
    private val model: NumberCallsFragmentViewModel,
    private val phoneNumber: PhoneNumber
) : suspend (CoroutineScope) -> List<CallHistoryItem> {

    override suspend fun invoke(scope: CoroutineScope): List<CallHistoryItem> {
        val allEvents = model.eventRepository.findAllEventsByNumberAndType(phoneNumber.number, Event.Type.Call)

        var callHistoryViewObjects: List<CallHistoryItem> = emptyList()

        model.daoSession.runInTx {
            callHistoryViewObjects = buildCallGroups(model, allEvents)
        }

        return callHistoryViewObjects
    }

    private fun buildCallGroups(model: NumberCallsFragmentViewModel, allEvents:List<Event>): List<CallHistoryItem> {
        return model.groupEventsFor(allEvents)
            .map {
                // The first event's other number stands for the whole group when the contact is
                // looked up.
                val contact = model.contactsManager.findContact(it[0].otherNumber)
                CallHistoryItem.create(
                    it,
                    contact.type,
                    Contact.getNameOrFormattedPhoneNumberOrUnknown(contact))
            }
    }
}
