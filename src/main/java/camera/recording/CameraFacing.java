package camera.recording;

import org.jetbrains.annotations.NotNull;

import r00.a_2;
import r00.b_2;

public enum CameraFacing {
    FRONT_CAMERA,
    BACK_CAMERA,
    UNKNOWN;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
