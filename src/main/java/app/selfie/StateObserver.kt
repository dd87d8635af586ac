/*
 * Passes the camera's preview state flow through j_2.a and collects the result into a
 * StateCollector for the controller. The call suspends for as long as that collection runs.
 */
package app.selfie

import app.capture.CameraController
import kotlinx.coroutines.CoroutineScope
import o10.j_2

internal class StateObserver(
    private val camera: CameraController,
    private val controller: CaptureController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        j_2.a(camera.previewState)
            .collect(StateCollector(controller))
    }
}
