// A stand-in for the old Appboy SDK's StringUtils (com.appboy:android-sdk-ui is not served here):
// the one helper the app calls.
package com.appboy.support;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null, empty or all-whitespace text. */
    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
