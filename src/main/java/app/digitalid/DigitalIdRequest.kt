/*
 * Moves one identity-document request, made of a document type, a minimum-age string and a map of
 * element names to Int lengths, through an Android Parcel. writeToParcel and the nested creator
 * use the same field order, so changing one without the other misreads every later field.
 */
package app.digitalid

import android.os.Parcel
import android.os.Parcelable
import app.governmentid.DigitalIdType

class DigitalIdRequest(
    private val idType: DigitalIdType,
    private val minAge: String,
    private val elementToStoreLength: Map<String, Int>,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(idType.name)
        writeString(minAge)
        // The count comes before the pairs so the reader knows how many to read; an empty map
        // writes just 0.
        writeInt(elementToStoreLength.size)
        elementToStoreLength.forEach {
            writeString(it.key)
            writeInt(it.value)
        }
    }

    class DigitalIdRequestCreator : Parcelable.Creator<DigitalIdRequest> {
        override fun createFromParcel(parcel: Parcel): DigitalIdRequest = with(parcel) {
            val idType = DigitalIdType.valueOf(readString()!!)
            val minAge = readString()!!
            val size = readInt()
            val elementToStoreLength = LinkedHashMap<String, Int>(size)
            repeat(size) {
                elementToStoreLength[readString()!!] = readInt()
            }
            DigitalIdRequest(idType, minAge, elementToStoreLength)
        }

        override fun newArray(size: Int): Array<DigitalIdRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalIdRequest> = DigitalIdRequestCreator()
    }
}
