/*
 * Describes a title UI component with the same shape as the text component: a required name,
 * optional attributes holding the required string and optional hidden and disabled
 * JsonLogicBoolean values, and optional text styling. Moshi creates it from JSON via a generated
 * adapter, and it implements Parcelable through hand-written writeToParcel and CREATOR pairs. Each
 * nullable child is written as an int flag, 0 for null and 1 for present, followed by the child's
 * own data. The readers consume the same sequence, so both sides must change together.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.UiComponentAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle

@JsonClass(generateAdapter = true)
class Title(
        override val name: String,
        override val attributes: Attributes?,
        val styles: TextBasedComponentStyle? = null
) : UiComponentConfig {
    companion object {
        /**
         * Compile-time constant that marks this component kind apart from the otherwise identical
         * text component.
         */
        const val type = "title"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Title> {
            // Reads the name, then the attributes marker and data, then the styles marker and
            // data. A non-zero marker means present, and a null name throws at the !! check.
            override fun createFromParcel(parcel: Parcel): Title {
                return Title(
                    name = parcel.readString()!!,
                    attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                    styles = if (parcel.readInt() == 0) null else TextBasedComponentStyle.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Title?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JsonClass(generateAdapter = true)
    class Attributes(
        val text: String,
        val hidden: JsonLogicBoolean? = null,
        val disabled: JsonLogicBoolean? = null
        ) : UiComponentAttributes {
        /**
         * Returning 0 declares that the parceled data holds no special objects such as file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(text)
            if (hidden == null){
                parcel.writeInt(0)
            }else {
                parcel.writeInt(1)
                hidden.writeToParcel(parcel, flags)
            }

            if (disabled == null){
                parcel.writeInt(0)
            }else {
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
        // Attributes and styles each get a presence flag, so the reader knows whether to call that
        // child's CREATOR.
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
