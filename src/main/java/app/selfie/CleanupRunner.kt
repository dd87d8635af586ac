/*
 * Suspends until the camera's preview state is something other than Busy, then switches to the
 * main dispatcher to pause the camera, delete any file it returns and finish the step.
 */
package app.selfie

import app.capture.CameraController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class CleanupRunner(
    private val camera: CameraController,
    private val step: Step,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait until the recorder is no longer busy
        camera
            .previewState
            .filter(BusyFilter()::test)
            .first()
        // The cleanup runs on Main only after the wait, so the pause and the step's finish
        // callback run there rather than on the caller's dispatcher.
        withContext(Dispatchers.Main) {
            FileCleanup(camera, step).run()
        }
    }
}
