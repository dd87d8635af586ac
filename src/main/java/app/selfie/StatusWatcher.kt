/*
 * Resumes the camera. When the resume reports that recording started, it replaces the controller's
 * timeout job with a RetryRunner launched on the IO dispatcher in the controller's scope. A failed
 * resume goes to the retry step's error handler.
 */
package app.selfie

import app.capture.CameraController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class StatusWatcher(
    private val camera: CameraController,
    private val controller: CaptureController,
    private val step: Step,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A successful result of false neither cancels nor starts a timeout job.
        camera.resume().onSuccess { started ->
            // Restart the timeout job once recording has started
            if (started) {
                // Cancelling the previous job before replacing it keeps an earlier countdown from
                // firing a timeout against the new recording.
                controller.retryJob?.cancel()
                controller.retryJob = controller.scope.launch(Dispatchers.IO) {
                    RetryRunner(step, camera, controller).run()
                }
            }
        }.onFailure { exception ->
            (step as RetryStep).onError(exception)
        }
    }
}
