/*
 * Contract for driving a camera: enable, prepare, capture, pause, resume, stop and mute it, and
 * read its preview state, properties and view.
 */
package app.capture;

import android.view.View;

import events.StateStream;
import kotlin.coroutines.Continuation;

public interface CameraController {
    void setEnabled(boolean enabled);

    void prepare();

    /**
     * The methods that take a Continuation follow the Kotlin suspend-function calling convention.
     */
    Object pause(Continuation continuation);

    Object resume(Continuation continuation);

    Object startCapture(Continuation continuation);

    void stop();

    StateStream getPreviewState();

    CameraProperties getState();

    View getPreviewView();

    void setMuted(boolean isMuted);
}
