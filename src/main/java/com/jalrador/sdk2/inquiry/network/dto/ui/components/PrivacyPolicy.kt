/*
 * A privacy-policy UI component config made of a name, optional attributes carrying text, and an
 * optional text-based style. It parcels as the name string, then a presence flag and attributes,
 * then a presence flag and styles. The Creator must read the flags in that same order to stay
 * aligned with the parcel.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle

@JsonClass(generateAdapter = true)
internal class PrivacyPolicy(
  override val name: String,
  override val attributes: Attributes?,
  val styles: TextBasedComponentStyle?
) : UiComponentConfig {

  /**
   * Holds only the policy text, which is parcelled as a single string and read back with !!, so it
   * is never null.
   */
  @JsonClass(generateAdapter = true)
  internal class Attributes(
    val text: String
  ) : UiComponentAttributes {

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(text)
    }

    class Creator : Parcelable.Creator<Attributes> {
      override fun createFromParcel(parcel: Parcel) = Attributes(parcel.readString()!!)
      override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Attributes> = Creator()
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    // Each nullable part is preceded by a presence flag (0 = absent, 1 = present)
    val attributes = this.attributes
    if (attributes == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      attributes.writeToParcel(dest, flags)
    }
    val styles = this.styles
    if (styles == null) {
      dest.writeInt(0)
      // Returning early skips the style body, since only the 0 flag is written for an absent
      // style.
      return
    }
    dest.writeInt(1)
    styles.writeToParcel(dest, flags)
  }

  class Creator : Parcelable.Creator<PrivacyPolicy> {
    /**
     * Any nonzero flag counts as present, and the arguments are evaluated left to right, matching
     * the write order.
     */
    override fun createFromParcel(parcel: Parcel) =
      PrivacyPolicy(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) TextBasedComponentStyle.CREATOR.createFromParcel(parcel) else null
      )

    override fun newArray(size: Int): Array<PrivacyPolicy?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PrivacyPolicy> = Creator()

    /**
     * As a const in the companion, this is a compile-time string that Java code can also read as a
     * static field.
     */
    const val type = "privacy_policy"
  }
}
