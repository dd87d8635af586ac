package packages.view

import app.purchases.capability.CountryCapabilities
import app.ui.common.UiText

/**
 * The number header of the package screens: an optional pill above the country's capabilities,
 * then the number as title and its country as body.
 */
data class NumberInformationScreenData(
    val title: String,
    val body: String,
    val countryCapabilities: CountryCapabilities,
    val pillText: UiText? = null,
)
