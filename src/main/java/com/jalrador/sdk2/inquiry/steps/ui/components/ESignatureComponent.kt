/*
 * Models an e-signature field: a name and hidden and disabled flags, built from an ESignature
 * config, plus a bitmap and a SignatureController that live outside the constructor. Callers
 * update the signature through withBitmap, which returns a copy that keeps the same controller.
 * Parceling stores only the three constructor values, and ParcelCreator reads them back in the
 * same order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ESignature
import controller.SignatureController
import app.inquiry.model.BitmapComponentBuilder
import app.inquiry.model.ChildrenHolder
import app.inquiry.model.DisableableComponent
import app.inquiry.model.NamedComponent

internal data class ESignatureComponent(
    override val name: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?
) : NamedComponent, DisableableComponent, ChildrenHolder, BitmapComponentBuilder {
    /**
     * Declared in the body, so equals, copy() and the parcel all leave it out; only withBitmap
     * sets it.
     */
    private var bitmap: Bitmap? = null

    @Json(ignore = true)
    override var bitmapController = SignatureController(null)

    override val children: List<Any> = mutableListOf()

    constructor(config: ESignature) : this(
        name = config.name,
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
    )

    override fun withBitmap(newValue: Bitmap): ESignatureComponent {
        // The copy keeps this component's controller
        val controller = bitmapController
        // copy() runs the body initializers again, which gives the copy a null bitmap and a new
        // SignatureController, so both are set again on the result.
        return copy().apply {
            bitmap = newValue
            bitmapController = controller
        }
    }

    /**
     * Writes must stay in the order createFromParcel reads them; bitmap and controller are not
     * written, so a restored component starts with a null bitmap and a fresh controller.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(hidden, flags)
        dest.writeParcelable(disabled, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ESignatureComponent> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ESignatureComponent> {
        override fun createFromParcel(parcel: Parcel): ESignatureComponent {
            return ESignatureComponent(
                name = parcel.readString()!!,
                hidden = parcel.readParcelable(ESignatureComponent::class.java.classLoader),
                disabled = parcel.readParcelable(ESignatureComponent::class.java.classLoader),
            )
        }

        override fun newArray(size: Int): Array<ESignatureComponent?> {
            return arrayOfNulls(size)
        }
    }
}
