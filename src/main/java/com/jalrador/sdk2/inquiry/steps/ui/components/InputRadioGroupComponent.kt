/*
 * Represents a named input whose current value is a string, with optional hidden and disabled
 * JsonLogic flags and a TextController created from that value. The secondary constructor reads
 * these from an InputRadioGroup config, and withValue returns a copy that keeps the same
 * controller. writeToParcel writes name, value, hidden and disabled, and the companion CREATOR
 * reads them back in that order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputRadioGroup
import app.inquiry.model.ChildrenHolder
import app.inquiry.model.DisableableComponent
import app.inquiry.model.InteractiveComponent
import app.inquiry.model.NamedComponent
import app.inquiry.model.StringComponentBuilder
import textcontrol.TextController
import textcontrol.TextControllerFactory

data class InputRadioGroupComponent(
  override val name: String,
  val value: String,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?
) : NamedComponent, StringComponentBuilder<InputRadioGroupComponent>, DisableableComponent,
  ChildrenHolder {

  /**
   * Not a constructor parameter, so each copy and each unparceled instance starts with a new empty
   * list.
   */
  override val children: MutableList<InteractiveComponent> = mutableListOf()

  @Json(ignore = true)
  var textController: TextController = TextControllerFactory.create(value)

  override val stringResult: TextController
    get() = textController

  /**
   * copy builds a controller from newString, and the also block replaces it with this instance's
   * controller so both instances share it.
   */
  override fun withValue(newString: String): InputRadioGroupComponent =
    copy(value = newString).also { it.textController = stringResult }

  /**
   * The companion named CREATOR serves as the static Parcelable creator field.
   */
  @Suppress("ParcelCreator")
  companion object CREATOR : Parcelable.Creator<InputRadioGroupComponent> {
    override fun createFromParcel(parcel: Parcel) = InputRadioGroupComponent(
      name = parcel.readString()!!,
      value = parcel.readString()!!,
      hidden = parcel.readParcelable(InputRadioGroupComponent::class.java.classLoader),
      disabled = parcel.readParcelable(InputRadioGroupComponent::class.java.classLoader)
    )

    override fun newArray(size: Int): Array<InputRadioGroupComponent?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(value)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
  }

  constructor(
    config: InputRadioGroup
  ) : this(
    name = config.name,
    value = config.attributes?.prefill ?: "",
    hidden = config.attributes?.hidden,
    disabled = config.attributes?.disabled
  )
}
