/*
 * A parcelable value holding an image's luminosity, two contrast measures and sample size;
 * toString labels it ImageLightCondition.
 */
package app.capture

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class LightCondition(
    val luminosity: Double,
    val rmsContrast: Double,
    val lowHighContrast: Double,
    val sampleSize: Int
) : Parcelable {
    override fun toString(): String =
        "ImageLightCondition(luminosity=$luminosity, rmsContrast=$rmsContrast, " +
                "lowHighContrast=$lowHighContrast, sampleSize=$sampleSize)"
}
