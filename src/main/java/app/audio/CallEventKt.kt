/*
 * Gives a call event's numeric id as a string through toString.
 */
package app.audio

import cz.dorvezo.libsoftphone.event.CallEvent

fun CallEvent.eventIdString() = eventId.toString()
