/*
 * Five recording states, covering active, idle, failed, finished and aborted, with a cached
 * entries list built from values() and returned by getEntries.
 */
package camera.recording;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RecordingState {
    RECORDING,
    NOT_RECORDING,
    RECORDING_FAILED,
    RECORDING_FINISHED,
    RECORDING_ABORTED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
