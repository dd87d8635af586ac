/*
 * Turns a millisecond length into a clock string, rounded to the nearest second and clamped at
 * zero; hours appear only from 3600 seconds up.
 */
package com.alleren.base.number.messaging.viewholders

import java.util.Locale

/** Formats media durations for the message bubbles: "m:ss", or "h:mm:ss" from one hour. */
object DurationFormat {
    /** [millis] in milliseconds; [holder] is the bubble asking (kept for the callers' form). */
    @JvmStatic
    fun formatDuration(@Suppress("UNUSED_PARAMETER") holder: Any?, millis: Number): String {
        // Adding 500 before dividing rounds to the nearest second: 59,500 ms gives 60 s and so
        // "1:00", while 59,499 ms gives 59 s and "0:59".
        val totalSeconds = (millis.toLong().coerceAtLeast(0L) + 500L) / 1000L
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%d:%02d", minutes, seconds)
    }
}
