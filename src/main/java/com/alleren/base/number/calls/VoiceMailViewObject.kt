/*
 * Row model for one voicemail, built by the Factory from an Event and a Contact. Only isRead can
 * change after creation.
 */
package com.alleren.base.number.calls

import com.alleren.base.core.util.DateFormatUtil
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event

data class VoiceMailViewObject(
        val eventId: String?,
        val localId: Long?,
        val type: Event.Type?,
        val number: String?,
        val otherNumber: String?,
        var isRead: Boolean,
        val timestampAsString: String,
        val contactId: String?,
        val contactType: String?,
        val contactName: String?,
        val localFileLocation: String?,
        val url: String?,
        val duration: Int,
        val isExpanded: Boolean,
        val isNumberBlocked: Boolean
) {


    companion object Factory {

        /**
         * The timestamp is formatted once here, so the row holds a display string rather than the
         * raw value. Contact id, type and name are copied from the resolved contact.
         */
        fun create(event: Event, isExpanded: Boolean, contact: Contact, isNumberBlocked: Boolean) =
                VoiceMailViewObject(event.id,
                        event.localId,
                        event.type,
                        event.number,
                        event.otherNumber,
                        event.isRead,
                        DateFormatUtil.getTimestampAsType2(event.timestamp),
                        contact.id,
                        contact.type,
                        contact.name,
                        event.localFileLocation,
                        event.url,
                        event.duration,
                        isExpanded,
                        isNumberBlocked)

    }

    /**
     * copy() yields a separate instance, so toggling isRead on the duplicate leaves the original
     * unchanged. Nested values are shared.
     */
    fun duplicate() = copy()

    /**
     * Looks the event up again by eventId and number rather than keeping a reference to it.
     */
    fun findEvent() = EventsDBTransaction.find(eventId, number)
}
