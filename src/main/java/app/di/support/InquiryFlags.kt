/*
 * Carries five boolean display flags across a Parcel. writeToParcel writes each flag as the int 1
 * or 0 in a fixed order, and InquiryFlagsCreator reads them back in that same order. Adding or
 * reordering a field means changing both sides together.
 */
package app.di.support

import android.os.Parcel
import android.os.Parcelable

class InquiryFlags(
    val showBanner: Boolean,
    val allowEdit: Boolean,
    val allowSkip: Boolean,
    val showCloseButton: Boolean,
    val readOnly: Boolean,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showBanner) 1 else 0)
        dest.writeInt(if (allowEdit) 1 else 0)
        dest.writeInt(if (allowSkip) 1 else 0)
        dest.writeInt(if (showCloseButton) 1 else 0)
        dest.writeInt(if (readOnly) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InquiryFlags> =
            InquiryFlagsCreator()
    }

    class InquiryFlagsCreator : Parcelable.Creator<InquiryFlags> {
        override fun createFromParcel(parcel: Parcel): InquiryFlags {
            // The reads must follow the order used in writeToParcel. Any nonzero int reads back as
            // true.
            return InquiryFlags(
                showBanner = parcel.readInt() != 0,
                allowEdit = parcel.readInt() != 0,
                allowSkip = parcel.readInt() != 0,
                showCloseButton = parcel.readInt() != 0,
                readOnly = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<InquiryFlags?> {
            return arrayOfNulls(size)
        }
    }
}
