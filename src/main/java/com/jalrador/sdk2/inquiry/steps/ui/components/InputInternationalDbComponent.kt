/*
 * Models an ID entry component with country, ID type and ID value fields, built either from an
 * InputInternationalDb config through fromConfig or from a Parcel through CREATOR. The init block
 * groups allowedIdTypes into country options and per-country ID type lists, matches the prefilled
 * country and type against them, and builds the country select box. The ID type select box is
 * rebuilt from the current country on every read. The with methods return copies that rerun init
 * and then carry over the text controller and both selectors. writeToParcel and CREATOR must keep
 * the same field order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.InputSelectBoxComponentStyle
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputInternationalDb
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputSelectComponentStyle
import textinput.TextController
import textinput.TextControllerFactory
import app.inquiry.model.ChildrenHolder
import app.inquiry.model.Country
import app.inquiry.model.DisableableComponent
import app.inquiry.model.NamedComponent
import app.inquiry.model.SelectBox
import uistate.CountrySelector

internal data class InputInternationalDbComponent(
    override val name: String,
    val selectedCountry: String?,
    val selectedIdType: String?,
    val idValue: String?,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val hideCountryField: Boolean,
    val hideIdTypeField: Boolean,
    val hideCountryIfSingleChoice: Boolean?,
    val hideTypeIfSingleChoice: Boolean?,
    val allowedIdTypes: List<InputInternationalDb.IdType>?,
    val inputSelectStyle: InputSelectComponentStyle?
) : NamedComponent, DisableableComponent, ChildrenHolder {

    /**
     * Null when no country is selected or the selected code has no entry in idTypesByCountry; a
     * lookup with a null key simply finds nothing.
     */
    val idTypesForSelectedCountry: List<IdOption>?
        get() = selectedCountry.let { country -> idTypesByCountry[country] }

    /**
     * Nothing in this class adds to the list, so it stays empty.
     */
    override val children: List<Any> = mutableListOf()

    /**
     * Starts from the constructor idValue, with an empty string when it is null; the with methods
     * then replace it with the previous instance's controller.
     */
    var idValueState: TextController = TextControllerFactory.create(idValue ?: "")
        private set

    var selectedCountryValue: CountrySelector
        private set

    var selectedIdTypeValue: CountrySelector
        private set

    val countries: List<CountryOption>

    private val idTypesByCountry: Map<String, List<IdOption>>

    val countryField: SelectBox

    init {
        val countryOptions = mutableSetOf<CountryOption>()
        val optionsByCountry = mutableMapOf<String, MutableList<IdOption>>()
        // An entry without a country code or name is skipped entirely. An entry with both but
        // lacking idType or name still adds its country and an empty type list, so a country can
        // be offered with no ID types.
        allowedIdTypes?.forEach {
            val countryCode = it.countryCode ?: return@forEach
            val countryName = it.countryName ?: return@forEach
            // Set membership compares both fields, so one code paired with two different names
            // gives two options.
            countryOptions.add(CountryOption(countryName, countryCode))
            val types = optionsByCountry.getOrPut(countryCode) { mutableListOf() }
            val idType = it.idType ?: return@forEach
            val idName = it.name ?: return@forEach
            types.add(IdOption(idType, idName))
        }

        // Each list is sorted by display name, and sortBy is stable; for example "Passport" and
        // "Driver License" become "Driver License", "Passport".
        optionsByCountry.entries.forEach { (_, options) ->
            if (options.size > 1) {
                options.sortBy { it.name }
            }
        }

        // A prefilled country code that matches no option leaves the selection null, which in turn
        // makes the type lookup below find nothing.
        val selected = countryOptions.firstOrNull { it.countryCode == selectedCountry }?.toCountry()
        // The prefilled type is searched only among the matched country's types, so a valid type
        // under a different country is not selected.
        val selectedType = optionsByCountry[selected?.countryCode]
            ?.firstOrNull { it.idType == selectedIdType }
            ?.toIdTypeCountry()

        selectedCountryValue = CountrySelector(selected)
        selectedIdTypeValue = CountrySelector(selectedType)
        // Unlike countryField, this list is alphabetical by country name.
        countries = countryOptions.toList().sortedBy { it.countryName }
        idTypesByCountry = optionsByCountry
        // Offers the countries in the order they first appear in the allowed ID types.
        countryField = object : SelectBox {
            override fun getSelectedValue(): String? = null

            override val options: List<Country>
                get() = countryOptions.map { it.toCountry() }
            override val styles: InputSelectBoxComponentStyle?
                get() = inputSelectStyle

            override val isDisabled: Boolean
                get() = false

            override fun getSelectedOptions(): List<Any> = listOf()
        }
    }

    /**
     * A new SelectBox is built on each read from the current country's sorted types, or null when
     * that country has no list.
     */
    val idTypeField: SelectBox?
        get() {
            val options = idTypesForSelectedCountry
            return options?.let {
                object : SelectBox {
                    override fun getSelectedValue(): String? = null

                    override val options: List<Country>
                        get() = it.map { option -> option.toIdTypeCountry() }
                    override val styles: InputSelectBoxComponentStyle?
                        get() = inputSelectStyle

                    override val isDisabled: Boolean
                        get() = false

                    override fun getSelectedOptions(): List<Any> = listOf()
                }
            }
        }

    /**
     * The ID type travels in the Country's countryCode field and is stored as selectedIdType. copy
     * reruns init, which builds fresh selectors and a fresh controller from the new values; the
     * also block then puts back this instance's ones, so UI state survives the copy.
     */
    fun withSelectedIdType(idType: Country?): InputInternationalDbComponent {
        return this.copy(selectedIdType = idType?.countryCode).also {
            it.selectedCountryValue = this.selectedCountryValue
            it.selectedIdTypeValue = this.selectedIdTypeValue
            it.idValueState = this.idValueState
        }
    }

    /**
     * The new instance keeps this instance's text controller, not one seeded with the new idValue.
     */
    fun withIdValue(idValue: String?): InputInternationalDbComponent {
        return this.copy(idValue = idValue).also {
            it.selectedCountryValue = this.selectedCountryValue
            it.selectedIdTypeValue = this.selectedIdTypeValue
            it.idValueState = this.idValueState
        }
    }

    fun withSelectedCountry(country: Country?): InputInternationalDbComponent {
        return this.copy(selectedCountry = country?.countryCode).also {
            it.selectedCountryValue = this.selectedCountryValue
            it.selectedIdTypeValue = this.selectedIdTypeValue
            it.idValueState = this.idValueState
        }
    }

    companion object {
        /**
         * Flattens the config's attributes into constructor arguments; the country and type
         * grouping built here is not passed on, because init rebuilds it from allowedIdTypes.
         */
        internal fun fromConfig(config: InputInternationalDb) = run {
            val attributes = config.attributes
            val countries = mutableSetOf<CountryOption>()
            val idTypesByCountry = mutableMapOf<String, MutableList<IdOption>>()
            config.attributes?.allowedIdTypes?.forEach {
                val countryCode = it.countryCode ?: return@forEach
                val countryName = it.countryName ?: return@forEach
                countries.add(CountryOption(countryName, countryCode))
                val types = idTypesByCountry.getOrPut(countryCode) { mutableListOf() }
                val idType = it.idType ?: return@forEach
                val idName = it.name ?: return@forEach
                types.add(IdOption(idType, idName))
            }

            idTypesByCountry.entries.forEach { (_, options) ->
                if (options.size > 1) {
                    options.sortBy { it.name }
                }
            }

            InputInternationalDbComponent(
                name = config.name,
                selectedCountry = config.attributes?.prefillIdbCountry,
                selectedIdType = config.attributes?.prefillIdbType,
                idValue = config.attributes?.prefillIdbValue,
                hidden = config.attributes?.hidden,
                disabled = config.attributes?.disabled,
                hideCountryField = attributes?.hideCountryIfPrefilled == true && attributes.prefillIdbCountry != null,
                hideIdTypeField = attributes?.hideTypeIfPrefilled == true && attributes.prefillIdbType != null,
                hideCountryIfSingleChoice = config.attributes?.hideCountryIfSingleChoice,
                hideTypeIfSingleChoice = config.attributes?.hideTypeIfSingleChoice,
                allowedIdTypes = config.attributes?.allowedIdTypes,
                inputSelectStyle = config.styles?.inputSelectStyle
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<InputInternationalDbComponent> {
            override fun createFromParcel(source: Parcel): InputInternationalDbComponent {
                return InputInternationalDbComponent(
                    name = source.readString()!!,
                    selectedCountry = source.readString(),
                    selectedIdType = source.readString(),
                    idValue = source.readString(),
                    hidden = source.readParcelable(InputInternationalDbComponent::class.java.classLoader),
                    disabled = source.readParcelable(InputInternationalDbComponent::class.java.classLoader),
                    hideCountryField = source.readInt() != 0,
                    hideIdTypeField = source.readInt() != 0,
                    hideCountryIfSingleChoice = if (source.readInt() == 0) null else source.readInt() != 0,
                    hideTypeIfSingleChoice = if (source.readInt() == 0) null else source.readInt() != 0,
                    allowedIdTypes = if(source.readInt() == 0) null else MutableList(source.readInt()) { source.readParcelable(InputInternationalDbComponent::class.java.classLoader) },
                    inputSelectStyle = source.readParcelable(InputInternationalDbComponent::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<InputInternationalDbComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
       return 0
    }

    /**
     * Each write here pairs with one read in CREATOR, in the same order; adding, dropping or
     * reordering a field on one side only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(selectedCountry)
        dest.writeString(selectedIdType)
        dest.writeString(idValue)
        dest.writeParcelable(hidden, flags)
        dest.writeParcelable(disabled, flags)
        dest.writeInt(if(hideCountryField) 1 else 0)
        dest.writeInt(if(hideIdTypeField) 1 else 0)
        // Writes 0 for null, or 1 followed by 1 or 0 for the value, so three states fit in at most
        // two ints.
        if(hideCountryIfSingleChoice != null) {
            dest.writeInt(1)
            dest.writeInt(if(hideCountryIfSingleChoice) 1 else 0)
        } else dest.writeInt(0)
        if(hideTypeIfSingleChoice != null) {
            dest.writeInt(1)
            dest.writeInt(if(hideTypeIfSingleChoice) 1 else 0)
        } else dest.writeInt(0)
        // Writes 0 for null; otherwise 1, the size, and each element, so an empty list (1, 0)
        // stays distinct from null.
        if(allowedIdTypes != null) {
            dest.writeInt(1)
            dest.writeInt(allowedIdTypes.size)
            allowedIdTypes.forEach {
                dest.writeParcelable(it, flags)
            }
        } else dest.writeInt(0)
        dest.writeParcelable(inputSelectStyle, flags)
    }

    /**
     * One selectable ID type: idType is the key matched against selectedIdType, and name is the
     * text the lists are sorted by.
     */
    data class IdOption(
    val idType: String,
    val name: String
)

    /**
     * Country entry built from allowedIdTypes; countryCode is matched against selectedCountry and
     * keys idTypesByCountry.
     */
    data class CountryOption(
        val countryName: String,
        val countryCode: String
    )
}
