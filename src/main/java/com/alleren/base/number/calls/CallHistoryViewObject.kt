/*
 * Holds one row of call history: a group of call events shown under one contact name or number,
 * with display fields taken from the group's first event. Factory.create builds the row and
 * attaches the full event list, which hasMatchingEvent searches by localId. Equality, hashing and
 * toString cover the display fields and ids but not the attached events.
 */
package com.alleren.base.number.calls

import com.alleren.base.core.util.DateFormatUtil
import com.alleren.base.repository.database.entities.Event

class CallHistoryViewObject(
    private val eventId: String?,
    private val localId: Long?,
    val name: String,
    private val contactType: String,
    val direction: Event.Direction,
    val timestampAsString: String,
    val otherNumber: String?,
    val groupSize: Int,
    val isMissedCall: Boolean,
    val duration: Int,
    val isNumberBlocked: Boolean
) {

    /**
     * Set only by create after construction, so two rows with identical fields but different event
     * lists still compare equal.
     */
    var events: List<Event> = emptyList()
        private set

    fun getContactType(): String {
        return contactType
    }

    /**
     * True when any attached event has the same localId as the other row. The other row's own
     * events are not examined, and a null localId always gives false.
     */
    fun hasMatchingEvent(vo: CallHistoryViewObject): Boolean {
        if (vo.localId == null) {
            return false
        }

        val matchingEvent = events.firstOrNull {
            vo.localId == it.localId
        }

        return matchingEvent != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallHistoryViewObject) return false

        if (eventId != other.eventId) return false
        if (localId != other.localId) return false
        if (name != other.name) return false
        if (contactType != other.contactType) return false
        if (direction != other.direction) return false
        if (timestampAsString != other.timestampAsString) return false
        if (otherNumber != other.otherNumber) return false
        if (groupSize != other.groupSize) return false
        if (isMissedCall != other.isMissedCall) return false
        if (duration != other.duration) return false
        if (isNumberBlocked != other.isNumberBlocked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventId?.hashCode() ?: 0
        // localId is nullable, and Kotlin's hashCode on a null receiver yields 0, matching the
        // explicit elvis handling of eventId and otherNumber.
        result = 31 * result + (localId.hashCode())
        result = 31 * result + name.hashCode()
        result = 31 * result + contactType.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + timestampAsString.hashCode()
        result = 31 * result + (otherNumber?.hashCode() ?: 0)
        result = 31 * result + groupSize.hashCode()
        result = 31 * result + isMissedCall.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (isNumberBlocked.hashCode())
        return result
    }

    override fun toString(): String {
        return "CallHistoryViewObject(eventId=$eventId, localId=$localId, name=$name, contactType=$contactType, direction=$direction, timestampAsString=$timestampAsString, otherNumber=$otherNumber, groupSize=$groupSize, isMissedCall=$isMissedCall, duration=$duration, isNumberBlocked=$isNumberBlocked)"
    }

    companion object Factory {
        fun create(
            events: List<Event>,
            contactType: String,
            contactNameOrNumber: String,
            numberBlocked: Boolean
        ): CallHistoryViewObject {
            // An empty list throws IndexOutOfBoundsException here, so callers must pass at least
            // one event. The first event supplies every per-row field.
            val sampleEvent = events[0]
            val eventId = sampleEvent.id
            val localId = sampleEvent.localId
            val timestampAsString = DateFormatUtil.formatShortDate(sampleEvent.timestamp)
            val direction = sampleEvent.direction
            val otherNumber = sampleEvent.otherNumber
            // Counts every event in the group: three grouped calls give groupSize 3, while
            // timestamp, direction and duration come only from the first.
            val groupSize = events.size
            val missedCall = sampleEvent.isMissedCall
            val duration = sampleEvent.duration

            val eventViewObject = CallHistoryViewObject(
                eventId,
                localId,
                contactNameOrNumber,
                contactType,
                direction,
                timestampAsString,
                otherNumber,
                groupSize,
                missedCall,
                duration,
                numberBlocked
            )
            eventViewObject.events = events
            return eventViewObject
        }
    }
}
