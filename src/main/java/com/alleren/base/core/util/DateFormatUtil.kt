/*
 * Picks how much of a timestamp to show by how close it is to now: the time alone for today, words
 * for today or yesterday, and a date without the year inside the current year. All methods read
 * the device clock, time zone and locale at call time, so the same timestamp can format
 * differently later.
 */
package com.alleren.base.core.util

import android.text.format.DateUtils
import com.alleren.base.core.AllerenApp
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/** Dates of events and numbers as the lists and headers show them. */
object DateFormatUtil {

    private fun isToday(timestamp: Long) = DateUtils.isToday(timestamp)

    private fun isThisYear(timestamp: Long): Boolean {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = timestamp }
        // Compares calendar years in the default time zone. A timestamp from 31 December of last
        // year is a different year even when it is only one day back, so its year is shown.
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
    }

    /** Today: the time; else the date, with the time when [withTime] is set. */
    @JvmStatic
    fun formatDateWithOptionalTime(timestamp: Long, withTime: Boolean): String {
        val context = AllerenApp.getAppContext()
        if (isToday(timestamp)) {
            return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_TIME)
        }
        var flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
        if (!isThisYear(timestamp)) flags = flags or DateUtils.FORMAT_SHOW_YEAR
        if (withTime) flags = flags or DateUtils.FORMAT_SHOW_TIME
        return DateUtils.formatDateTime(context, timestamp, flags)
    }

    /** "Today", "Yesterday", or the date. */
    @JvmStatic
    fun formatRelativeDate(timestamp: Long): String {
        // A timestamp is from yesterday when adding one day lands it on today. With a day as the
        // minimum resolution, getRelativeTimeSpanString then words it as today or yesterday.
        if (isToday(timestamp) || DateUtils.isToday(timestamp + DateUtils.DAY_IN_MILLIS)) {
            return DateUtils.getRelativeTimeSpanString(timestamp, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString()
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(timestamp))
    }

    /** The time today, else the short date. */
    @JvmStatic
    fun formatShortDate(timestamp: Long): String =
        if (isToday(timestamp)) DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))
        else DateFormat.getDateInstance(DateFormat.SHORT).format(Date(timestamp))

    /** The time today, else date and time, both short. */
    @JvmStatic
    fun getTimestampAsType2(timestamp: Long): String =
        if (isToday(timestamp)) DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))
        else DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(timestamp))
}
