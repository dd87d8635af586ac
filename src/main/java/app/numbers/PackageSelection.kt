/*
 * Shared type that lets later steps accept NumberSelectionData or SelectRegionParametersV2.
 */
package app.numbers

/**
 * What every step of the v2 purchase flow knows about the number being bought.
 */
interface PackageSelection {
    val countryInfo: CountryInfo
    val isIdVerificationRequired: Boolean
}
