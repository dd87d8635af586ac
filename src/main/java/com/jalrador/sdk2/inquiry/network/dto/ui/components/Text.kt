/*
 * Describes a text UI component: a required name, optional attributes holding the displayed string
 * and optional hidden and disabled JsonLogicBoolean values, and optional text styling. Moshi
 * builds it from JSON through a generated adapter, and Android Parcel moves it between components.
 * Each writeToParcel writes the name or text first. Then, for every nullable child, it writes an
 * int presence marker (0 absent, 1 present) followed by that child's own parcel data. Each CREATOR
 * reads back in exactly that order, so adding, removing or reordering a field must change both
 * sides together.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle

@JsonClass(generateAdapter = true)
class Text(
        override val name: String,
        override val attributes: Attributes?,
        val styles: TextBasedComponentStyle? = null
) : UiComponentConfig {
    companion object {
        /**
         * Compile-time constant on the companion, so it can be read without an instance.
         */
        const val type = "text"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Text> {
            // Mirrors writeToParcel: a marker of 0 gives null, and any other value hands the
            // parcel to the child's CREATOR. readString()!! throws if the name was written as
            // null.
            override fun createFromParcel(parcel: Parcel): Text {
                return Text(
                    name = parcel.readString()!!,
                    attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                    styles = if (parcel.readInt() == 0) null else TextBasedComponentStyle.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<Text?> {
                return arrayOfNulls(size)
            }
        }
    }



    /**
     * Only text is required; hidden and disabled default to null when the JSON omits them.
     */
    @JsonClass(generateAdapter = true)
    class Attributes(
        val text: String,

        val hidden: JsonLogicBoolean? = null,

        val disabled: JsonLogicBoolean? = null
    ) : UiComponentAttributes {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(text)
            // The presence int lets the reader tell a null from a written value before it calls
            // JsonLogicBoolean.CREATOR.
            if (hidden == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                hidden.writeToParcel(parcel, flags)
            }

            if (disabled == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                disabled.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Attributes> {
                override fun createFromParcel(parcel: Parcel): Attributes {
                    return Attributes(
                        text = parcel.readString()!!,
                        hidden = if (parcel.readInt() == 0) null else JsonLogicBoolean.CREATOR.createFromParcel(parcel),
                        disabled = if (parcel.readInt() == 0) null else JsonLogicBoolean.CREATOR.createFromParcel(parcel),
                    )
                }

                override fun newArray(size: Int): Array<Attributes?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(name)
        if (attributes == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, flags)
        }

        if (styles == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            styles.writeToParcel(parcel, flags)
        }
    }


}
