/*
 * Models a captured selfie as a parcelable image or video. Both carry a file path and an auto or
 * manual capture method. Only images also record a pose and a capture timestamp.
 */
package app.selfie

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents a captured selfie, which can be either an image or a video.
 */
sealed class SelfieCapture : Parcelable {
  /**
   * Each constant carries a lowercase string form in method.
   */
  enum class CaptureMethod(val method: String) {
    AUTO("auto"),
    MANUAL("manual")
  }

  enum class Pose {
    Center,
    Left,
    Right
  }

  abstract val absoluteFilePath: String
  abstract val captureMethod: CaptureMethod

  @Parcelize
  data class SelfieImage(
    override val absoluteFilePath: String,
    override val captureMethod: CaptureMethod,
    val pose: Pose,
    val capturedTimestamp: Long
  ) : SelfieCapture()

  @Parcelize
  data class SelfieVideo(
    override val absoluteFilePath: String,
    override val captureMethod: CaptureMethod
  ) : SelfieCapture()
}
