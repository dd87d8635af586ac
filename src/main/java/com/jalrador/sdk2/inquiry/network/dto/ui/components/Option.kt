/*
 * A text and value pair parsed by a generated Moshi adapter and carried as a Parcelable. The
 * Creator reads both strings back in the order writeToParcel writes them.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class Option(
  val text: String,
  val value: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(text)
    dest.writeString(value)
  }

  class Creator : Parcelable.Creator<Option> {
    /**
     * Both reads use !!, so a parcel holding a null string here throws instead of producing an
     * Option.
     */
    override fun createFromParcel(parcel: Parcel) = Option(parcel.readString()!!, parcel.readString()!!)

    override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Option> = Creator()
  }
}
