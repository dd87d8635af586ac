/*
 * Pauses the camera, deletes the file that a successful pause returns, then passes the camera
 * state to the step's finish callback.
 */
package app.selfie

import app.capture.CameraController

internal class FileCleanup(
    private val camera: CameraController,
    private val step: Step,
) {
    suspend fun run() {
        camera.pause().onSuccess { file ->
            file.delete()
        }
        (step as FileStep).onFinish(camera.state)
    }
}
