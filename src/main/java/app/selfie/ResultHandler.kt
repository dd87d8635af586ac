/*
 * Pauses the camera and turns the result into step callbacks. A returned file goes to the photo
 * step's onSuccess and then onDone. A failure other than cancellation goes to the config's onError
 * and then onDone.
 */
package app.selfie

import app.capture.CameraController
import app.capture.CaptureCancelledException
import kotlinx.coroutines.CoroutineScope

internal class ResultHandler(
    private val camera: CameraController,
    private val step: Step,
    private val config: StepConfig,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        camera.pause().onSuccess { file ->
            (step as PhotoStep).onSuccess(file)
            (step as PhotoStep).onDone()
        }.onFailure { exception ->
            // A cancelled capture is not reported as an error
            if (exception !is CaptureCancelledException) {
                // On a cancellation this branch is skipped, so neither onError nor onDone is
                // called.
                config.onError(exception)
                (step as PhotoStep).onDone()
            }
        }
    }
}
