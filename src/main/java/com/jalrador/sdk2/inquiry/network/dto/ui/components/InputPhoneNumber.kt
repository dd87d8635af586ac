/*
 * Describes a phone-number input UI component that Moshi builds from JSON and that Android can
 * copy through a Parcel. The outer component holds a name, optional styles and optional
 * attributes. The attributes hold text fields, two JsonLogicBoolean flags and a country code. Each
 * nullable nested object is written after an int marker, 0 for null and 1 for present. Each
 * Creator must read values in exactly the order its writeToParcel writes them.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputTextBasedComponentStyle

@JsonClass(generateAdapter = true)
class InputPhoneNumber(
    override val name: String,
    val styles: InputTextBasedComponentStyle?,
    override val attributes: Attributes?
) : UiComponentConfig {
    @JsonClass(generateAdapter = true)
    class Attributes(
        val prefill: String?,
        val label: String?,
        val placeholder: String?,
        val hidden: JsonLogicBoolean?,
        val disabled: JsonLogicBoolean?,
        val countryCode: String?
    ) : UiComponentAttributes {
        class Creator : Parcelable.Creator<Attributes> {
            /**
             * Reads in write order: three strings, hidden's marker and value, disabled's marker
             * and value, then countryCode; any reordering shifts every later field.
             */
            override fun createFromParcel(source: Parcel) = Attributes(
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else JsonLogicBoolean.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else JsonLogicBoolean.CREATOR.createFromParcel(source),
                source.readString()
            )

            override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        /**
         * A null marker means no nested bytes follow, so the reader must skip the nested
         * createFromParcel call.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(prefill)
            dest.writeString(label)
            dest.writeString(placeholder)
            if (hidden == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                hidden.writeToParcel(dest, flags)
            }
            if (disabled == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                disabled.writeToParcel(dest, flags)
            }
            dest.writeString(countryCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Attributes> = Creator()
        }
    }

    class Creator : Parcelable.Creator<InputPhoneNumber> {
        /**
         * name is read with !!, so a parcel holding a null name string throws a
         * NullPointerException here.
         */
        override fun createFromParcel(source: Parcel) = InputPhoneNumber(
            source.readString()!!,
            if (source.readInt() == 0) null else InputTextBasedComponentStyle.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else Attributes.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<InputPhoneNumber?> = arrayOfNulls(size)
    }

    companion object {
        const val type = "input_phone_number"

        @JvmField
        val CREATOR: Parcelable.Creator<InputPhoneNumber> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * Writes name first, then styles and attributes, each behind its own 0/1 presence marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        if (styles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            styles.writeToParcel(dest, flags)
        }
        if (attributes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            attributes.writeToParcel(dest, flags)
        }
    }
}
