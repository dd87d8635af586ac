package com.alleren.base.number.calls

import com.alleren.base.repository.database.entities.Event

/**
 * A missed call: an incoming call event that was never connected (no talk time). Missed calls
 * stand alone in the call history; answered and outgoing calls group by day and number.
 */
val Event.isMissedCall: Boolean
    get() = type == Event.Type.Call && direction == Event.Direction.Incoming && duration <= 0
