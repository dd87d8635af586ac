/*
 * Null-tolerant string helpers; two of them pass phone numbers to PhoneNumberFormatter and return
 * null when given null.
 */
package app.ui.text;

import com.alleren.base.core.util.PhoneNumberFormatter;

public abstract class StringUtils {

    public static final boolean isNotEmpty(String value) {
        // Null and "" both count as empty, while whitespace-only strings such as " " count as not
        // empty.
        return !(value == null || value.length() == 0);
    }



    public static final String normalize(String value) {
        if (value != null) {
            return PhoneNumberFormatter.INSTANCE.formatE164(value, null);
        }
        return null;
    }

    public static final String encode(String value) {
        if (value != null) {
            return PhoneNumberFormatter.formatForDisplay(value);
        }
        return null;
    }
}
