/*
 * Describes a submit button component that Moshi can read from JSON and Android can pass as a
 * Parcelable; styles is null when not given.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.jalrador.sdk2.inquiry.network.dto.ui.BasicButtonAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonSubmitComponentStyle
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
internal class SubmitButton(
    override val name: String,
    override val attributes: BasicButtonAttributes?,
    override val styles: ButtonSubmitComponentStyle? = null
) : Button {

    companion object {
        /**
         * Type tag for this component.
         */
        const val type: String = "button_submit"
    }
}
