package app.ui.text;

import com.alleren.base.core.util.PhoneNumberFormatter;

import formatting.NumberFormatExtensions;

public abstract class StringUtils {

    /**
     * Treats null the same as a zero-length string, so both return false.
     */
    public static final boolean isNotEmpty(String value) {
        return !(value == null || value.length() == 0);
    }



    /**
     * Null input returns null rather than being passed to the formatter.
     */
    public static final String normalize(String value) {
        if (value != null) {
            return NumberFormatExtensions.normalize(PhoneNumberFormatter.INSTANCE, value, null, 2, null);
        }
        return null;
    }

    /**
     * Null input returns null, and anything else is formatted for display.
     */
    public static final String encode(String value) {
        if (value != null) {
            return PhoneNumberFormatter.formatForDisplay(value);
        }
        return null;
    }
}
