/*
 * Lists the reasons a face check can fail, and exposes them as a Kotlin EnumEntries list built
 * from values().
 */
package app.brightness;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FaceDetectionIssue {
    FaceNotCentered,
    FaceTooClose,
    FaceTooFar,
    MultipleFaces,
    IncompleteFace,
    FaceNotFound,
    IncorrectPose,
    FaceDetectionUnsupported,
    Other;

    /**
     * This is built once at class load, so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
