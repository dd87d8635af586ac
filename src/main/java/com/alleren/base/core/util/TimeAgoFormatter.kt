/*
 * Chooses a unit by how much time has passed and appends agoSuffix. The suffix is read from
 * resources once per instance and can be replaced through the chaining setter.
 */
package com.alleren.base.core.util

import android.text.format.DateUtils
import com.alleren.base.core.AllerenApp
import com.alleren.release.R
import java.text.DateFormat
import java.util.Date

/**
 * Short relative times ("5 min ago", "3 h ago", "2 d ago", then the date) and call durations
 * ("1:05"). The suffix after the amount is " ago" unless set otherwise.
 */
class TimeAgoFormatter {

    private var agoSuffix: String = AllerenApp.getAppContext().getString(R.string.timeAgoSuffix)

    fun setAgoSuffix(suffix: String): TimeAgoFormatter {
        agoSuffix = suffix
        return this
    }

    fun formatSince(timestamp: Long): String {
        val context = AllerenApp.getAppContext()
        // Amounts truncate: 119 s gives 1 minute, and 90 minutes gives 1 hour. A future timestamp
        // has negative elapsed time and reads as just now. A week or more shows the short date
        // instead.
        val elapsed = System.currentTimeMillis() - timestamp
        return when {
            elapsed < DateUtils.MINUTE_IN_MILLIS -> context.getString(R.string.timeAgoJustNow)
            elapsed < DateUtils.HOUR_IN_MILLIS ->
                context.getString(R.string.timeAgoMinutes, elapsed / DateUtils.MINUTE_IN_MILLIS) + agoSuffix
            elapsed < DateUtils.DAY_IN_MILLIS ->
                context.getString(R.string.timeAgoHours, elapsed / DateUtils.HOUR_IN_MILLIS) + agoSuffix
            elapsed < DateUtils.WEEK_IN_MILLIS ->
                context.getString(R.string.timeAgoDays, elapsed / DateUtils.DAY_IN_MILLIS) + agoSuffix
            else -> DateFormat.getDateInstance(DateFormat.SHORT).format(Date(timestamp))
        }
    }

    /** A duration in seconds as (h:)mm:ss. */
    fun formatDuration(seconds: Int): String = DateUtils.formatElapsedTime(seconds.toLong())
}
