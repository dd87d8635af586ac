/*
 * Supplies camera objects: the controller is taken from a RealCameraController provider, and each
 * channel call returns a new shared flow with no replay.
 */
package app.capture

import app.camera.CameraController
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableSharedFlow

open class CameraDependencies {
    open fun provideCameraStats(realCameraStatsManager: Provider<RealCameraController>): CameraController =
        realCameraStatsManager.get()

    fun createPrimaryChannel(): MutableSharedFlow<RecorderEvent> = MutableSharedFlow()

    fun createSecondaryChannel(): MutableSharedFlow<RecorderAnalysisEvent> =
        MutableSharedFlow()
}
