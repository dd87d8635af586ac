/*
 * Lists permission groups, each with a fixed integer request code returned by getRequestCode.
 * ENTRIES is built once from values(), so getEntries returns the same object on every call.
 */
package app.permission;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PermissionRequest {
    BASE(21000),
    CONTACT(21001),
    LOCATION(21002),
    MICROPHONE(21003),
    /**
     * Codes skip from 21003 to 21005 and from 21005 to 21008, so a code cannot be derived from the
     * ordinal.
     */
    CAMERA(21005),
    PHONE(21008),
    BLUETOOTH(21009),
    NOTIFICATION(21010),
    BATTERY_OPTIMIZATION(21011);

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int requestCode;

    PermissionRequest(int requestCode) {
        this.requestCode = requestCode;
    }

    @NotNull
    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getRequestCode() {
        return requestCode;
    }
}
