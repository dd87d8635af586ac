/*
 * A CameraController that only carries a preview view. Starting and pausing always fail with
 * PreviewFailure, resuming succeeds with false, and the other calls do nothing.
 */
package app.capture

import android.view.View
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PreviewCameraController(override val previewView: View) : CameraController {
    override suspend fun startCapture(): Result<Boolean> {
        return Result.failure(PreviewFailure())
    }

    override suspend fun pause(): Result<Boolean> {
        return Result.failure(PreviewFailure())
    }

    override suspend fun resume(): Result<Boolean> {
        return Result.success(false)
    }

    override fun stop() {
    }

    override fun setMuted(isMuted: Boolean) {
    }

    override fun setEnabled(isEnabled: Boolean) {
    }

    override fun prepare() {
    }

    /**
     * Each read builds a new Idle state flow and new CameraProperties, so nothing is shared
     * between reads.
     */
    override val previewState: StateFlow<RecorderState>
        get() = MutableStateFlow(RecorderState.Idle)

    override val state: CameraProperties
        get() = CameraProperties()
}
