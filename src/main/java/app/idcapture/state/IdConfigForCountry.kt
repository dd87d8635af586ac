/*
 * Parcels a country's name, code and list of document IDs. The list is written as a count followed
 * by each DocumentId in order, and it is read back in that same order.
 */
package app.idcapture.state

import android.os.Parcel
import android.os.Parcelable

data class IdConfigForCountry(
    val countryName: String,
    val countryCode: String,
    val ids: List<DocumentId>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(countryName)
            writeString(countryCode)
            // The count comes first so that createFromParcel knows how many DocumentId entries to
            // read. For example, 2 is followed by two entries.
            writeInt(ids.size)
            ids.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IdConfigForCountry> {
            // Fields must be read in write order. A null string in the parcel makes the !! throw a
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel) = IdConfigForCountry(
                countryName = parcel.readString()!!,
                countryCode = parcel.readString()!!,
                ids = List(parcel.readInt()) { DocumentId.CREATOR.createFromParcel(parcel) },
            )

            override fun newArray(size: Int): Array<IdConfigForCountry?> = arrayOfNulls(size)
        }
    }
}
