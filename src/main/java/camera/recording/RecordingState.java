package camera.recording;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

public enum RecordingState {
    RECORDING,
    NOT_RECORDING,
    RECORDING_FAILED,
    RECORDING_FINISHED,
    RECORDING_ABORTED;

    /**
     * Built once from values(); adding a state here changes the entry order other code may index
     * by.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
