/*
 * Models a phone-number input as an immutable value that holds the local number text and a
 * selected country code. It also carries a mutable TextController and CountrySelector, which are
 * not constructor parameters. fromConfig builds it from an InputPhoneNumber config and uses
 * PhoneUtils to split a prefill starting with "+" into national number and country code. withValue
 * and withCountry hand the current controller and selector to the copy, since copy would otherwise
 * create new ones. writeToParcel and CREATOR must use the same field order, and neither carries
 * the controller, the selector or the children.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.InputSelectBoxComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputPhoneNumber
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import app.inquiry.model.ChildrenHolder
import app.inquiry.model.Country
import app.inquiry.model.DisableableComponent
import app.inquiry.model.InteractiveComponent
import app.inquiry.model.NamedComponent
import app.inquiry.model.SelectBox
import app.inquiry.model.StringComponentBuilder
import phone.CountrySelector
import phone.PhoneUtils
import textcontrol.TextController
import textcontrol.TextControllerFactory

data class InputPhoneNumberComponent(
  override val name: String,
  val value: String,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
  val errorTextStyle: TextBasedComponentStyle?,
  val selectedCountryCode: String?
) : NamedComponent, StringComponentBuilder<InputPhoneNumberComponent>, DisableableComponent,
  ChildrenHolder {

  override val children: MutableList<InteractiveComponent> = mutableListOf()

  /**
   * Loaded from PhoneUtils each time an instance is created, including every copy.
   */
  val countries: List<Country> = PhoneUtils.countries()

  /**
   * Offers the countries as a single-choice select box. selectedOptions is recomputed from
   * selectedCountryCode on each read, so it follows this instance's code, not the selector.
   */
  val selectBox: SelectBox = object : SelectBox {
    override val placeholder: String? = null
    override val options: List<Country>
      get() = countries
    override val styles: InputSelectBoxComponentStyle? = null
    override val isMultiple = false
    override val selectedOptions: List<Country>
      get() = listOf(PhoneUtils.getCountry(selectedCountryCode))
  }

  /**
   * Built from the initial country code. withValue and withCountry overwrite it on the copy with
   * this instance's selector, so withCountry does not rebuild it from the new code.
   */
  var countrySelector = CountrySelector(PhoneUtils.getCountry(selectedCountryCode))

  /**
   * Moshi skips this field and the parcel does not carry it, so after either round trip it is
   * recreated from value.
   */
  @Json(ignore = true)
  var textController: TextController = TextControllerFactory.create(value)

  override val stringResult: TextController
    get() = textController

  /**
   * copy builds a fresh controller from newString, and the also block swaps it for this instance's
   * controller, so the old and new instances share one controller object.
   */
  override fun withValue(newString: String): InputPhoneNumberComponent =
    copy(value = newString).also {
      it.textController = stringResult
      it.countrySelector = countrySelector
    }

  fun withCountry(selectedCountry: Country?): InputPhoneNumberComponent =
    copy(selectedCountryCode = selectedCountry?.let { PhoneUtils.countryCodeOf(it) }).also {
      it.textController = stringResult
      it.countrySelector = countrySelector
    }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<InputPhoneNumberComponent> =
      object : Parcelable.Creator<InputPhoneNumberComponent> {
        // Reads fields in writeToParcel's order; !! throws if name or value reads back null.
        override fun createFromParcel(parcel: Parcel) = InputPhoneNumberComponent(
          name = parcel.readString()!!,
          value = parcel.readString()!!,
          hidden = parcel.readParcelable(InputPhoneNumberComponent::class.java.classLoader),
          disabled = parcel.readParcelable(InputPhoneNumberComponent::class.java.classLoader),
          errorTextStyle = parcel.readParcelable(InputPhoneNumberComponent::class.java.classLoader),
          selectedCountryCode = parcel.readString()
        )

        override fun newArray(size: Int): Array<InputPhoneNumberComponent?> = arrayOfNulls(size)
      }

    fun fromConfig(config: InputPhoneNumber): InputPhoneNumberComponent {
      // Missing attributes or prefill give an empty string. For example, " 5551234 " is trimmed to
      // "5551234", takes the else branch and uses the configured or default country code.
      val prefill = config.attributes?.prefill?.trim() ?: ""

      var localNumberPrefill: String
      var countryCodePrefill: String

      // A prefill starting with "+" carries its own country code
      if (prefill.startsWith("+")) {
        val phoneNumber = PhoneUtils.parse(prefill)
        localNumberPrefill = phoneNumber.nationalNumber
        countryCodePrefill = phoneNumber.countryCode
      } else {
        localNumberPrefill = prefill
        countryCodePrefill = config.attributes?.countryCode ?: PhoneUtils.defaultCountry().code
      }

      return InputPhoneNumberComponent(
        name = config.name,
        value = localNumberPrefill,
        hidden = config.attributes?.hidden,
        disabled = config.attributes?.disabled,
        errorTextStyle = config.styles?.errorTextStyle,
        selectedCountryCode = countryCodePrefill
      )
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(value)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
    dest.writeParcelable(errorTextStyle, flags)
    dest.writeString(selectedCountryCode)
  }
}
