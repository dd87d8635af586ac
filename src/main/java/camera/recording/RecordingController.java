package camera.recording;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import o10.r0_2;

/**
 * Lifecycle contract for a recorder: prepare with a target file before start, and use stop, cancel
 * or abort to end.
 */
public interface RecordingController {
    void cancel();
    void init(Context context);
    boolean isRecording();
    void prepare(Context context, File file);
    void start();
    void stop();
    void reset();
    void switchCamera();
    CameraFacing getCameraFacing();
    Uri getOutputUri();
    r0_2 getRecordingState();
    void abort();
    void pause();
    void resume();
}
