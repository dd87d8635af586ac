/*
 * Turns millisecond and second durations and a PhoneNumber's expiry timestamp into short display
 * strings, unit counts and future date text, reading localized strings through the app context's
 * resources. The expiry methods share one cascade: whole days when at least two remain, else whole
 * hours when at least one, else minutes. The nested ExpirationTime enum picks the earliest enabled
 * warning (72, 48, 24 or 1 hour before expiry) still ahead of now, using the app instance's
 * settings, and computes how many seconds remain until that warning is due.
 */
package com.alleren.base.helpers.util;

import android.annotation.SuppressLint;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.repository.database.entities.PhoneNumber;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * Float constants keep the expiry divisions in floating point, so floor and round act on
     * fractional unit counts.
     */
    private static final float MS_IN_DAY    = 1000.0f * 60.0f * 60.0f * 24.0f;
    private static final float MS_IN_HOUR   = 1000.0f * 60.0f * 60.0f;
    private static final float MS_IN_MINUTE = 1000.0f * 60.0f;

    /**
     * A non-null formatArg is passed as the only format argument; with null the resource text is
     * returned unformatted.
     */
    private static String getString(int resId, String formatArg) {
        if(formatArg != null) {
            return AllerenApp.getContext().getResources().getString(resId, formatArg);
        } else {
            return AllerenApp.getContext().getResources().getString(resId);
        }
    }

    /**
     * Shows only the largest unit: 90,061,000 ms is 25 hours, hence "1 D"; 5,400,000 ms gives "1
     * H"; 125,000 ms gives "02:05".
     */
    public static String stringFromBurnDuration(int milliseconds) {
        int days = getAmountOfDaysForBurnDuration(milliseconds);
        int hours = getAmountOfHoursForBurnDuration(milliseconds);
        String time;

        if (days > 0) {
            time = String.format("%d D", days);
        } else if (hours > 0) {
            time = String.format("%d H", hours);
        } else {
            // The int cast truncates to whole seconds; this branch only runs below one hour, so
            // minutes never wrap here.
            int totalSec = (int) (milliseconds * .001f);
            int sec = totalSec % 60;
            int min = (totalSec / 60) % 60;
            time = String.format("%02d:%02d", min, sec);
        }

        return time;
    }

    /**
     * Days come from whole hours by integer division, so 47 hours gives 0 days and the caller
     * shows "47 H".
     */
    private static int getAmountOfDaysForBurnDuration(int milliseconds) {
        return getAmountOfHoursForBurnDuration(milliseconds) / 24;
    }

    private static int getAmountOfHoursForBurnDuration(int milliseconds) {
        int totalSec = (int) (milliseconds * .001f);
        return totalSec / 3600;
    }

    public static String getExpiryTimeLeftLabel(PhoneNumber pn) {
        // The difference turns negative once the expiry time has passed.
        float diff = pn.getExpiresAt() - System.currentTimeMillis();
        double daysLeft = Math.floor(diff / MS_IN_DAY);
        int key;

        // With a threshold of two, 1.5 days left is reported as 36 hours instead.
        if (daysLeft >= 2) {
            return AllerenApp.getContext().getResources().getString(R.string.daysLeft, (int) daysLeft);
        }

        double hoursLeft = Math.floor(diff / MS_IN_HOUR);

        if (hoursLeft >= 1) {
            // The singular resource is used only when exactly one hour remains.
            key = (hoursLeft == 1) ? R.string.hourLeft : R.string.hoursLeft;
            return AllerenApp.getContext().getResources().getString(key, (int) hoursLeft);
        }

        // Rounded rather than floored: 90 seconds reads as 2 minutes, and up to about half a
        // minute past expiry rounds to 0 and still yields a minutes label before the expired text
        // applies.
        double minutesLeft = Math.round(diff / MS_IN_MINUTE);

        if (minutesLeft >= 0) {
            key = (minutesLeft == 1) ? R.string.minuteLeft : R.string.minutesLeft;
            return AllerenApp.getContext().getResources().getString(key, (int) minutesLeft);
        }

        return AllerenApp.getContext().getResources().getString(R.string.expired).toUpperCase();
    }

    /**
     * Returns just the unit word for the same cascade; when under a minute remains after rounding,
     * the days word is returned.
     */
    public static String getExpiryTimeLabel(PhoneNumber pn) {
        float diff = pn.getExpiresAt() - System.currentTimeMillis();
        double daysLeft = Math.floor(diff / MS_IN_DAY);
        int key;

        if (daysLeft >= 2) {
            key = R.string.days;
        } else {
            double hoursLeft = Math.floor(diff / MS_IN_HOUR);
            if (hoursLeft >= 1) {
                key = (hoursLeft == 1) ? R.string.hour : R.string.hours;
            } else {
                double minutesLeft = Math.round(diff / MS_IN_MINUTE);
                if (minutesLeft >= 1) {
                    key = (minutesLeft == 1) ? R.string.minute : R.string.minutes;
                } else {
                    key = R.string.days;
                }
            }
        }
        return AllerenApp.getContext().getResources().getString(key);
    }

    /**
     * Gives the count for that cascade, flooring minutes, and returns 0 under one minute or once
     * expired.
     */
    public static int getTimeLeft(PhoneNumber pn) {
        float diff = pn.getExpiresAt() - System.currentTimeMillis();
        double daysLeft = Math.floor(diff / MS_IN_DAY);

        if (daysLeft >= 2) {
            return (int)daysLeft;
        }

        double hoursLeft = Math.floor(diff / MS_IN_HOUR);

        if (hoursLeft >= 1) {
            return (int)hoursLeft;
        }

        double minutesLeft = Math.floor(diff / MS_IN_MINUTE);

        if (minutesLeft >= 1) {
            return (int)minutesLeft;
        }

        return 0;
    }

    public static String futureDate(int daysToAdd, String format) {
        long nowTime = System.currentTimeMillis();
        // The long literal keeps the multiplication in long; each day is a fixed 24 hours,
        // formatted in the default locale and time zone.
        long expiryTime = nowTime + (86400000L * daysToAdd);
        Date date = new Date(expiryTime);
        SimpleDateFormat f = new SimpleDateFormat(format);
        return f.format(date);
    }

    @SuppressLint("DefaultLocale")
    public static String formatDuration(int totalSecs) {
        int seconds = totalSecs % 60;
        int minutes = (totalSecs / 60) % 60;
        int hours   = (totalSecs / 3600);
        // Hours are not wrapped: 3725 seconds gives "01:02:05", while 125 gives "02:05".
        return (hours > 0) ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    public enum ExpirationTime implements Serializable {

        // The seconds represent the 72, 48, 24 & 1 hour warnings.

        HOUR72(3600 * 72, R.string.expiry_notify_72h),
        HOUR48(3600 * 48, R.string.expiry_notify_48h),
        HOUR24(3600 * 24, R.string.expiry_notify_24h),
        HOUR1(3600 * 1, R.string.expiry_notify_01h),
        /**
         * NONE's -1 seconds marks that no warning applies.
         */
        NONE(-1, R.string.none);

        final long seconds;
        final int stringId;

        ExpirationTime(long seconds, int stringId) {
            this.seconds = seconds;
            this.stringId = stringId;
        }

        /**
         * Checked from 72 down to 1 hour, so the earliest enabled warning wins: with expiry 50
         * hours away and 72 and 48 enabled, 72 is already past and 48 leaves 2 hours, giving
         * HOUR48.
         */
        public static ExpirationTime getExpiryEnumByTime(long unixEpochMS) {

            long expiryTimeInSec = unixEpochMS / 1000;
            long now = System.currentTimeMillis() / 1000;

            boolean isHour72Enabled = AllerenApp.instance.getSettings().isHour72ExpiryEnabled();
            boolean isHour48Enabled = AllerenApp.instance.getSettings().isHour48ExpiryEnabled();
            boolean isHour24Enabled = AllerenApp.instance.getSettings().isHour24ExpiryEnabled();
            boolean isHour1Enabled = AllerenApp.instance.getSettings().isHour1ExpiryEnabled();

            // A warning applies only if its offset before expiry still lies in the future.
            if (isHour72Enabled && ((expiryTimeInSec - (HOUR72.getSeconds() + now)) > 0)) {
                return HOUR72;
            } else if (isHour48Enabled && ((expiryTimeInSec - (HOUR48.getSeconds() + now)) > 0)) {
                return HOUR48;
            } else if (isHour24Enabled && ((expiryTimeInSec - (HOUR24.getSeconds() + now)) > 0)) {
                return HOUR24;
            } else if (isHour1Enabled && ((expiryTimeInSec - (HOUR1.getSeconds() + now)) > 0)) {
                return HOUR1;
            } else {
                return NONE;
            }
        }

        /**
         * Any ordinal not matching the four warnings, NONE's included, yields NONE.
         */
        public static ExpirationTime fromOrdinal(int ordinal) {
            if(ordinal == HOUR72.ordinal()) {
                return HOUR72;
            } else if(ordinal == HOUR48.ordinal()) {
                return HOUR48;
            } else if(ordinal == HOUR24.ordinal()) {
                return HOUR24;
            } else if(ordinal == HOUR1.ordinal()) {
                return HOUR1;
            } else {
                return NONE;
            }
        }

        public long getSeconds() {
            return seconds;
        }

        /**
         * eventName fills the warning text's format argument.
         */
        public String getNotificationString(String eventName) {
            return TimeUtil.getString(stringId, eventName);
        }

        /**
         * For HOUR24 with expiry 30 hours away this returns 21600 seconds; it is negative once the
         * warning moment has passed.
         */
        public Long getAlarmTime(long unixEpochMS) {

            long expiryTimeInSec = unixEpochMS / 1000;
            long now = System.currentTimeMillis() / 1000;

            // Seconds from now until the warning fires, this warning's offset before expiry.
            return (expiryTimeInSec - this.getSeconds()) - now;
        }
    }
}
