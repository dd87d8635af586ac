/*
 * A text and value option with an optional description, parsed by a generated Moshi adapter and
 * carried as a Parcelable. The three strings are written and read in the same fixed order.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class OptionWithDescription(
  val text: String,
  val value: String,
  val descriptionText: String?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(text)
    dest.writeString(value)
    // A null description is written as-is, and readString returns it as null again.
    dest.writeString(descriptionText)
  }

  class Creator : Parcelable.Creator<OptionWithDescription> {
    /**
     * Only the first two reads are forced non-null; the third matches the nullable
     * descriptionText.
     */
    override fun createFromParcel(parcel: Parcel) =
      OptionWithDescription(parcel.readString()!!, parcel.readString()!!, parcel.readString())

    override fun newArray(size: Int): Array<OptionWithDescription?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OptionWithDescription> = Creator()
  }
}
