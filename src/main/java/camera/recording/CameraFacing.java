/*
 * Three camera-facing values, including UNKNOWN, with an entries list built once from values() and
 * served by getEntries.
 */
package camera.recording;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CameraFacing {
    FRONT_CAMERA,
    BACK_CAMERA,
    UNKNOWN;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
