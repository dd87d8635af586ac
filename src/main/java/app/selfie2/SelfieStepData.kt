/*
 * Holds a verification step's name and its centre, left and right SelfieCapture, any of which may
 * be null, and carries them through an Android Parcel. The creator reads the three captures by
 * position, so the constructor's argument order must match the write order.
 */
package app.selfie2

import android.os.Parcel
import android.os.Parcelable
import app.selfie.SelfieCapture
import verification.VerificationStep

data class SelfieStepData(
    override val stepName: String,
    val centerCapture: SelfieCapture?,
    private val leftCapture: SelfieCapture?,
    private val rightCapture: SelfieCapture?,
) : VerificationStep, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(stepName)
        // writeParcelable records the capture's class name, or a null marker, so that
        // readParcelable can rebuild it or return null.
        writeParcelable(centerCapture, flags)
        writeParcelable(leftCapture, flags)
        writeParcelable(rightCapture, flags)
    }

    class SelfieStepDataCreator : Parcelable.Creator<SelfieStepData> {
        override fun createFromParcel(parcel: Parcel): SelfieStepData = with(parcel) {
            SelfieStepData(
                readString()!!,
                readParcelable(SelfieStepData::class.java.classLoader),
                readParcelable(SelfieStepData::class.java.classLoader),
                readParcelable(SelfieStepData::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<SelfieStepData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelfieStepData> = SelfieStepDataCreator()
    }
}
