/*
 * Represents a named input holding a string value, an optional error text style and optional
 * hidden and disabled JsonLogic flags, with a TextController created from the value. The secondary
 * constructor fills these from an InputTextArea config and turns a missing prefill into an empty
 * string. withValue returns a copy that reuses this instance's controller. writeToParcel and the
 * CREATOR companion must agree on the order name, value, hidden, disabled, errorTextStyle.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputTextArea
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import app.inquiry.model.ChildrenHolder
import app.inquiry.model.DisableableComponent
import app.inquiry.model.InteractiveComponent
import app.inquiry.model.NamedComponent
import app.inquiry.model.StringComponentBuilder
import textcontrol.TextController
import textcontrol.TextControllerFactory

data class InputTextAreaComponent(
  override val name: String,
  val value: String,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
  val errorTextStyle: TextBasedComponentStyle?
) : NamedComponent, StringComponentBuilder<InputTextAreaComponent>, DisableableComponent,
  ChildrenHolder {

  override val children: MutableList<InteractiveComponent> = mutableListOf()

  /**
   * Moshi ignores this field and the parcel does not carry it, so it is rebuilt from value after
   * either round trip.
   */
  @Json(ignore = true)
  var textController: TextController = TextControllerFactory.create(value)

  override val stringResult: TextController
    get() = textController

  /**
   * Without the also block, the copy would keep its own controller built from newString instead of
   * sharing this one.
   */
  override fun withValue(newString: String): InputTextAreaComponent =
    copy(value = newString).also { it.textController = stringResult }

  @Suppress("ParcelCreator")
  companion object CREATOR : Parcelable.Creator<InputTextAreaComponent> {
    /**
     * !! throws if name or value reads back null; each readParcelable call uses this class's class
     * loader.
     */
    override fun createFromParcel(parcel: Parcel) = InputTextAreaComponent(
      name = parcel.readString()!!,
      value = parcel.readString()!!,
      hidden = parcel.readParcelable(InputTextAreaComponent::class.java.classLoader),
      disabled = parcel.readParcelable(InputTextAreaComponent::class.java.classLoader),
      errorTextStyle = parcel.readParcelable(InputTextAreaComponent::class.java.classLoader)
    )

    override fun newArray(size: Int): Array<InputTextAreaComponent?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(value)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
    dest.writeParcelable(errorTextStyle, flags)
  }

  constructor(
    config: InputTextArea
  ) : this(
    name = config.name,
    value = config.attributes?.prefill ?: "",
    hidden = config.attributes?.hidden,
    disabled = config.attributes?.disabled,
    errorTextStyle = config.styles?.errorTextStyle
  )
}
