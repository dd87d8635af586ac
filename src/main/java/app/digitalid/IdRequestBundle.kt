/*
 * Groups a merchant id, a nonce, a field-key string and a list of DigitalIdRequest so they can
 * pass through an Android Parcel. The three strings go first, then the request count, then each
 * request inline; the creator reads in that same order and hands the shared parcel to
 * DigitalIdRequest's creator for each item.
 */
package app.digitalid

import android.os.Parcel
import android.os.Parcelable

class IdRequestBundle(
    private val merchantId: String,
    private val nonce: String,
    private val fieldKeyMobileDriversLicense: String,
    private val digitalIdRequests: List<DigitalIdRequest>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(merchantId)
        writeString(nonce)
        writeString(fieldKeyMobileDriversLicense)
        writeInt(digitalIdRequests.size)
        // Requests are written back to back with no per-item length, so each one must be read
        // fully before the next can start.
        digitalIdRequests.forEach { it.writeToParcel(dest, flags) }
    }

    class IdRequestBundleCreator : Parcelable.Creator<IdRequestBundle> {
        override fun createFromParcel(parcel: Parcel): IdRequestBundle = with(parcel) {
            val merchantId = readString()!!
            val nonce = readString()!!
            val fieldKeyMobileDriversLicense = readString()!!
            val size = readInt()
            val digitalIdRequests = ArrayList<DigitalIdRequest>(size)
            repeat(size) {
                digitalIdRequests.add(DigitalIdRequest.CREATOR.createFromParcel(parcel))
            }
            IdRequestBundle(merchantId, nonce, fieldKeyMobileDriversLicense, digitalIdRequests)
        }

        override fun newArray(size: Int): Array<IdRequestBundle?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdRequestBundle> = IdRequestBundleCreator()
    }
}
