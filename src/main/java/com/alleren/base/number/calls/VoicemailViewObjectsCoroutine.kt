/*
 * Builds the voicemail list for one phone number and marks each item as blocked or not and as
 * newest or not. When the view model holds no earlier list or is not initialized, the first event
 * in repository order is marked newest. Otherwise the mark stays on the event that carried it in
 * the earlier list, matched by local id.
 */
package com.alleren.base.number.calls

import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.CoroutineScope

internal class VoicemailViewObjectsCoroutine(
    private val model: NumberCallsFragmentViewModel,
    private val phoneNumber: PhoneNumber
) : suspend (CoroutineScope) -> List<VoicemailItem> {

    override suspend fun invoke(scope: CoroutineScope): List<VoicemailItem> {
        val useFirstItemFlag: Boolean = (model.voicemailTarget.value.isNullOrEmpty() || model.isInitialized().not())

        val lastNewestEventLocalId = model.voicemailTarget.value?.firstOrNull { voicemailViewObject: VoicemailItem ->
            voicemailViewObject.isNewest
        }?.localId()

        return model.eventRepository
            .findAllEventsByNumberAndTypeWithBlockedFlag(phoneNumber.number, Event.Type.VoiceMail)
            .mapIndexed { index, pair ->

            val event = pair.first
            val isBlocked = pair.second

            when (useFirstItemFlag) {
                true -> {
                    // In this branch the item is built from the third value of the triple instead
                    // of the event, while the contact still comes from the event.
                    val eventPair = pair.third

                    VoicemailItem.create(
                        eventPair,
                        index == 0,
                        model.contactsManager.findContact(event.otherNumber),
                        isBlocked
                    )
                }
                false -> {
                    VoicemailItem.create(
                        event,
                        event.localId == lastNewestEventLocalId,
                        model.contactsManager.findContact(event.otherNumber),
                        isBlocked
                    )
                }
            }
        }
    }
}
