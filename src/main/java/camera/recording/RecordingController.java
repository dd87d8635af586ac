package camera.recording;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Lifecycle contract for a recorder: initialize binds the camera, startRecording records into a
 * file (or stops a running recording), and stop or abortRecording end it; release frees the
 * camera and the executor.
 */
public interface RecordingController {
    void initialize(Context context);
    void start();
    void stop();
    boolean isRecording();
    void startRecording(Context context, File videoFile);
    void abortRecording();
    void switchCamera();
    CameraFacing getCameraFacing();
    Uri getVideoUri();
    void clearVideoUri();
    void resetState();
    void release();
    void shutdownExecutor();
    StateFlow<RecordingState> getRecordingState();
}
