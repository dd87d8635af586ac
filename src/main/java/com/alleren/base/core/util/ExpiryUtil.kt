/*
 * Works out how long a number has left and renders it as text, always measured against the device
 * clock at call time. ExpiryStatus ties each warning to its lead time and string, computes when
 * its alarm is due, and picks the next warning from the user's settings. The label methods step
 * down from days to hours to minutes; the duration methods format seconds as clock text.
 */
package com.alleren.base.core.util

import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.floor

/** Time left on a number, expiry warnings and durations as the screens show them. */
object ExpiryUtil {

    private const val MS_IN_DAY = 1000.0 * 60 * 60 * 24
    private const val MS_IN_HOUR = 1000.0 * 60 * 60
    private const val MS_IN_MINUTE = 1000.0 * 60

    /** The warnings sent before a number expires, each [seconds] ahead of the expiry. */
    enum class ExpiryStatus(val seconds: Long, private val stringId: Int) {
        HOUR72(3600L * 72, R.string.expiry_notify_72h),
        HOUR48(3600L * 48, R.string.expiry_notify_48h),
        HOUR24(3600L * 24, R.string.expiry_notify_24h),
        HOUR1(3600L, R.string.expiry_notify_01h),
        NONE(-1, R.string.none);

        fun getNotificationString(numberName: String): String =
            AllerenApp.getAppContext().getString(stringId, numberName)

        /** Seconds from now until this warning is due for a number expiring at [expiresAtMs]. */
        fun getAlarmTime(expiresAtMs: Long): Long = (expiresAtMs / 1000 - seconds) - System.currentTimeMillis() / 1000

        companion object {
            /** The earliest warning the user enabled that still lies in the future. */
            @JvmStatic
            fun getExpiryEnumByTime(expiresAtMs: Long): ExpiryStatus? {
                val settings = AllerenApp.getInstance().getSettings()
                // mapOf keeps insertion order, so the entries are tried from 72 hours down to 1
                // hour, and the first one that is enabled and still ahead wins.
                val enabled = mapOf(
                    HOUR72 to settings.isHour72ExpiryEnabled,
                    HOUR48 to settings.isHour48ExpiryEnabled,
                    HOUR24 to settings.isHour24ExpiryEnabled,
                    HOUR1 to settings.isHour1ExpiryEnabled,
                )
                // Example: an expiry 50 hours away gives HOUR72 a due time of -22 h (already past)
                // and HOUR48 a due time of +2 h, so HOUR48 is chosen if it is enabled. With
                // nothing enabled, or with every due time past, NONE comes back.
                return enabled.entries.firstOrNull { it.value && it.key.getAlarmTime(expiresAtMs) > 0 }?.key ?: NONE
            }

            @JvmStatic
            fun fromOrdinal(ordinal: Int): ExpiryStatus? = entries.getOrNull(ordinal)
        }
    }

    private fun string(id: Int, vararg args: Any): String = AllerenApp.getAppContext().getString(id, *args)

    /** "5 days", "3 hours", "12 minutes" left on the number, or "EXPIRED". */
    @JvmStatic
    fun getExpiryLabel(phoneNumber: PhoneNumber?): String {
        phoneNumber ?: return ""
        val diff = (phoneNumber.expiresAt - System.currentTimeMillis()).toDouble()
        // Days only show from 2 on: 47 hours floors to 1 day and falls through to "47 hours".
        val days = floor(diff / MS_IN_DAY).toInt()
        if (days >= 2) return string(R.string.daysLeft, days)
        val hours = floor(diff / MS_IN_HOUR).toInt()
        if (hours >= 1) return string(if (hours == 1) R.string.hourLeft else R.string.hoursLeft, hours)
        // Minutes round instead of floor: 30 s left shows 1 minute, and 20 s past the expiry still
        // rounds to 0 minutes. Only beyond 30 s past does the value turn negative and give the
        // uppercase expired text.
        val minutes = Math.round(diff / MS_IN_MINUTE).toInt()
        if (minutes >= 0) return string(if (minutes == 1) R.string.minuteLeft else R.string.minutesLeft, minutes)
        return string(R.string.expired).uppercase(Locale.getDefault())
    }

    /** Whole days until the number expires (0 once it expired). */
    @JvmStatic
    fun getDaysRemaining(phoneNumber: PhoneNumber?): Int {
        phoneNumber ?: return 0
        // Floor counts whole days, so 1.9 days left gives 1; a past expiry floors negative and is
        // clamped to 0.
        val days = floor((phoneNumber.expiresAt - System.currentTimeMillis()) / MS_IN_DAY).toInt()
        return maxOf(0, days)
    }

    /** Time left until [expiresAtMs], as "2 days", "5 hours" or "10 minutes left". */
    @JvmStatic
    fun getTimeLeftText(expiresAtMs: Long): String {
        val diff = (expiresAtMs - System.currentTimeMillis()).toDouble()
        val days = floor(diff / MS_IN_DAY).toInt()
        if (days >= 2) return string(R.string.daysLeft, days)
        val hours = floor(diff / MS_IN_HOUR).toInt()
        if (hours >= 1) return string(if (hours == 1) R.string.hourLeft else R.string.hoursLeft, hours)
        // Unlike getExpiryLabel there is no expired text here: a past time clamps to 0 minutes.
        val minutes = maxOf(0, Math.round(diff / MS_IN_MINUTE).toInt())
        return string(if (minutes == 1) R.string.minuteLeft else R.string.minutesLeft, minutes)
    }

    /** The date [days] from now in the given pattern. */
    @JvmStatic
    fun formatDateOffset(days: Int, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(System.currentTimeMillis() + 86_400_000L * days))

    /** "mm:ss", or "hh:mm:ss" from an hour on. */
    @JvmStatic
    fun formatDuration(totalSeconds: Int): String {
        val seconds = totalSeconds % 60
        val minutes = (totalSeconds / 60) % 60
        val hours = totalSeconds / 3600
        // 3725 s splits into 1 h, 2 min and 5 s, giving "01:02:05"; 65 s gives "01:05". Locale.US
        // keeps the digits ASCII.
        return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /**
     * Integer division drops the remainder: 1999 ms becomes 1 s.
     */
    @JvmStatic
    fun formatMillisDuration(millis: Long): String = formatDuration((millis / 1000).toInt())

    @JvmStatic
    fun formatMillisDuration(millis: Int): String = formatDuration(millis / 1000)
}
