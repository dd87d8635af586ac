/*
 * Waits for the retry step's delay, then checks whether recording has stopped. If it has not, it
 * pauses the camera, deletes the resulting file and sends a timeout event to the controller's
 * listener.
 */
package app.selfie

import app.capture.CameraController
import app.capture.CaptureTimedOutEvent
import app.capture.RecorderState
import kotlinx.coroutines.delay

internal class RetryRunner(
    private val step: Step,
    private val camera: CameraController,
    private val controller: CaptureController,
) {
    suspend fun run() {
        delay((step as RetryStep).delayMillis)
        // The state is read once, after the delay. A Stopped state means recording ended in time,
        // so nothing is done.
        when (camera.previewState.value) {
            is RecorderState.Stopped -> return
            else -> {
                camera.pause().onSuccess { file ->
                    file.delete()
                }
                controller.eventListener?.invoke(CaptureTimedOutEvent())
            }
        }
    }
}
