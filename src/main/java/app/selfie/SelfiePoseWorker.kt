/*
 * Turns a stream of frame analyses into pose-check results for one expected pose. run skips the
 * feed's first analysis and wraps the rest in PoseFlow, whose collector maps each analysis to at
 * most one Result on Dispatchers.Default. Analyses with a frame are compared against the pose
 * through PoseDetector and, when requested, turned into a selfie. Analyses without a frame become
 * errors, scored by scoreForPose. The unsupported-frame counter is state shared by every flow this
 * worker runs.
 */
package app.selfie

import app.brightness.BrightnessGrid3x3
import app.brightness.CaptureError
import app.brightness.FrameAnalysis
import app.capture.SelfieDirectionFeed
import app.render.PropertyKey
import app.selfie.SelfieCapture.Pose
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlin.math.abs
import kotlin.math.min
import app.files.SdkFilesManager

class SelfiePoseWorker(
  private val selfieDirectionFeed: SelfieDirectionFeed,
  private val pose: Pose,
  private val captureOnPoseDetected: Boolean,
  private val sdkFilesManager: SdkFilesManager,
) : PropertyKey<SelfiePoseWorker.Result> {
  sealed class Result {
    /**
     * The expected pose was detected. [image] holds the captured selfie when capturing on detection.
     */
    class Success(val image: SelfieCapture?, val score: Float, val metrics: BrightnessGrid3x3?) : Result()

    /**
     * The frame did not match the expected pose, or no face could be analysed.
     */
    class Error(
      val error: CaptureError,
      val score: Float,
      val metrics: BrightnessGrid3x3?,
    ) : Result()
    /**
     * Failure carries an exception returned by PoseDetector.createSelfie, unlike Error, which
     * carries a CaptureError.
     */
    class Failure(val error: Throwable) : Result()
  }

  /**
   * Counts analyses reported as FaceDetectionUnsupported; it lives on the worker, so every flow
   * returned by run shares it.
   */
  private var unsupportedFrameCount = 0

  /**
   * Two workers match when pose and capture flag agree; the feed and files manager are not
   * compared.
   */
  override fun isSameWorker(otherWorker: PropertyKey<*>): Boolean {
    return otherWorker is SelfiePoseWorker &&
      otherWorker.pose == pose &&
      otherWorker.captureOnPoseDetected == captureOnPoseDetected
  }

  override fun run(): Flow<Result> {
    // The first analysis from the feed is dropped, so checking starts with the second.
    val frames = selfieDirectionFeed.drop(1)
    // flowOn runs the PoseFlow mapping, including pose detection and selfie creation, on
    // Dispatchers.Default.
    return PoseFlow(frames).flowOn(Dispatchers.Default)
  }

  fun interface Factory {
    /**
     * Creates a new [SelfiePoseWorker]
     *
     * @param pose [Pose] to compare with current pose
     * @param captureOnPoseDetected Whether to capture selfie when pose is detected
     */
    fun create(
      pose: Pose,
      captureOnPoseDetected: Boolean,
    ): SelfiePoseWorker
  }

  private inner class PoseFlow(private val frames: Flow<FrameAnalysis>) : Flow<Result> {
    override suspend fun collect(collector: FlowCollector<Result>) {
      frames.collect(PoseFlowCollector(collector))
    }

    private inner class PoseFlowCollector(private val collector: FlowCollector<Result>) : FlowCollector<FrameAnalysis> {
      override suspend fun emit(value: FrameAnalysis) {
        // With no frame, the result comes from value.error, with Other used when that is null.
        val result = when (val frame = value.frame) {
          null -> when (value.error) {
            // Face detection is unsupported for this frame. Retry this a few times.
            CaptureError.FaceDetectionUnsupported -> {
              unsupportedFrameCount += 1

              // After 6 unsupported frames, report the error.
              if (unsupportedFrameCount >= 6) {
                // The score is fixed at 0 because no face was analysed.
                Result.Error(
                  CaptureError.FaceDetectionUnsupported,
                  score = 0F,
                  metrics = value.metrics,
                )
              } else {
                // Wait before checking the next frame.
                delay(500)
                // Null emits nothing for this analysis: counts one to five take this path, and the
                // sixth reports the error.
                null
              }
            }

            else -> Result.Error(
              value.error ?: CaptureError.Other,
              scoreForPose(value, pose),
              value.metrics,
            )
          }

          else -> {
            // Any detected pose other than the expected one, including the opposite side, falls to
            // IncorrectPose with a partial score.
            val isCorrectPose = PoseDetector.detectPose(frame) == pose

            if (isCorrectPose) {
              if (captureOnPoseDetected) {
                val image = PoseDetector.createSelfie(frame, sdkFilesManager)
                // createSelfie returns a Result; its exception becomes Result.Failure, which keeps
                // it apart from pose mismatches.
                val error = image.exceptionOrNull()

                if (error == null) {
                  Result.Success(
                    image = image.getOrNull(),
                    score = 1f,
                    metrics = value.metrics,
                  )
                } else {
                  Result.Failure(error)
                }
              } else {
                Result.Success(
                  image = null,
                  score = 1f,
                  metrics = value.metrics,
                )
              }
            } else {
              Result.Error(
                  CaptureError.IncorrectPose,
                  score = scoreForPose(value, pose),
                  metrics = value.metrics,
              )
            }
          }
        }
        // Only the unsupported-frame retry yields null; every other analysis emits exactly one
        // result.
        if (result != null) {
          collector.emit(result)
        }
      }
    }
  }

  /**
   * @return 0–1.
   */
  private fun scoreForPose(frame: FrameAnalysis, pose: Pose): Float {
    return when {
      // No face or several faces score 0, whatever the pose.
      frame.faceCount != 1 -> 0f
      else -> when (pose) {
        Pose.Center -> {
          val qualitySatisfied = !frame.isOccluded && !frame.isBlurred
          val facingSatisfied = frame.isFacingCamera
          // Yaw up to 10° adds the full 0.5. A yaw of 55° gives 1-(55-10)/90 = 0.5, which adds 0.25. The
          // three parts sum to at most 0.33 + 0.17 + 0.5 = 1.0.
          val yawNorm = (1f - (abs(frame.yawDegrees) - 10f) / 90f).coerceIn(0f, 1f)
          buildList {
            if (qualitySatisfied) add(0.33f)
            if (facingSatisfied) add(0.17f)
            // From 100° of yaw, yawNorm clamps to 0 and adds nothing; a clear, facing face at 30°
            // scores 0.33 + 0.17 + 0.39 ≈ 0.89.
            if (yawNorm > 0) add(yawNorm * 0.5f)
          }.sum()
        }
        Pose.Left ->
          if (!frame.isOccluded && !frame.isBlurred && frame.isFacingCamera) {
            // Peaks at 1 for a yaw of 15° and falls linearly to 0 at 0° and 30°; a yaw of 7.5°
            // gives 1 - 0.5 = 0.5.
            1f - min(abs((15f - frame.yawDegrees) / 15f), 1f)
          } else {
            0f
          }
        Pose.Right ->
          if (!frame.isOccluded && !frame.isBlurred && frame.isFacingCamera) {
            // Mirror of Left: dividing by -15 keeps the peak at -15°, with 0 at 0° and -30°; a yaw
            // of -22.5° gives 0.5.
            1f - min(abs((-15f - frame.yawDegrees) / -15f), 1f)
          } else {
            0f
          }
      }
    }
  }

  companion object
}
