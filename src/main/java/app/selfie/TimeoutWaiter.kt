/*
 * Waits for the delay step's delayMillis, then sends a timeout event to the controller's listener
 * unless the preview state has reached Stopped. Unlike RetryRunner, it does not pause the camera
 * or delete a file.
 */
package app.selfie

import app.capture.CameraController
import app.capture.CaptureTimedOutEvent
import app.capture.RecorderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TimeoutWaiter(
    private val step: Step,
    private val camera: CameraController,
    private val controller: CaptureController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay((step as DelayStep).delayMillis)
        // Any state other than Stopped counts as a timeout. For example, with delayMillis 5000 and
        // recording still running after 5 s, the event is sent.
        when (camera.previewState.value) {
            is RecorderState.Stopped -> return
            else -> controller.eventListener?.invoke(CaptureTimedOutEvent())
        }
    }
}
