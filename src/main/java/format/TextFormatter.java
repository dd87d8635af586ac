/*
 * Upper-cases a string's first character and leaves the rest as given.
 */
package format;

import java.util.Locale;

/**
 * The display form of a server keyword: its first letter upper case, so "monthly" shows as "Monthly".
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String format(String text) {
        // Empty text is returned unchanged, because substring(0, 1) would throw on it.
        return text.isEmpty() ? text : text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
