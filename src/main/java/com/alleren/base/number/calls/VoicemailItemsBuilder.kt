/*
 * Suspending loader that maps each voicemail event of a number, paired with its blocked flag, to a
 * VoiceMailViewObject. It looks up the contact by the event's other number.
 */
package com.alleren.base.number.calls

import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the voicemails of a phone number. On a requested refresh of an existing list the
 * previously expanded item stays expanded, otherwise the first item is expanded.
 */

internal class VoicemailItemsBuilder(
        private val viewModel: CallHistoryViewModel,
        private val phoneNumber: PhoneNumber
) : suspend (CoroutineScope) -> List<VoiceMailViewObject> {

    override suspend fun invoke(scope: CoroutineScope): List<VoiceMailViewObject> {
        val oldVoicemails = viewModel.voicemails.value
        // Example: if the previous list is empty or no refresh was requested, the first row is
        // expanded.
        val isAppend = !oldVoicemails.isNullOrEmpty() && viewModel.isRefreshRequested()

        // Null when no old row was expanded. The expanded localId is captured before the reload so
        // it can be matched against the new events.
        val oldSelectedItemId = oldVoicemails?.firstOrNull { it.isExpanded }?.localId

        return viewModel.eventRepository.findAllEventsByNumberAndTypeWithBlockedFlag(
                phoneNumber.number, Event.Type.VoiceMail)
                .mapIndexed { index, (event, isBlocked) ->
                    val contact = viewModel.contactsManager.findContact(event.otherNumber)
                    if (!isAppend) {
                        VoiceMailViewObject.create(event, index == 0, contact, isBlocked)
                    } else {
                        // Example: if the old row with localId 7 was expanded, the new row with
                        // localId 7 is expanded; if it no longer exists, no row is expanded.
                        VoiceMailViewObject.create(event, event.localId == oldSelectedItemId, contact, isBlocked)
                    }
                }
    }

}
