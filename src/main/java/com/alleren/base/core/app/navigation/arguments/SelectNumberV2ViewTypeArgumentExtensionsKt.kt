/*
 * Converts a number-selection navigation argument into the shared NumberSelectionData model,
 * picking the matching data class for each of the four argument variants. Every branch rebuilds
 * CountryInfo from the country code and name and passes through the number group id and the
 * ID-verification flag. Trial days become TrialEligibility2 only when they are non-null, and null
 * otherwise.
 */
@file:JvmName("SelectNumberV2ViewTypeArgumentExtensionsKt")

package com.alleren.base.core.app.navigation.arguments

import app.trial.TrialEligibility2
import app.numbers.NumberSelectionData
import app.numbers.CountryInfo

fun SelectNumberV2ViewTypeArgument.toShared(): NumberSelectionData {
    // This when is an expression with no else branch, so it must cover every variant, and a new
    // SelectNumberV2ViewTypeArgument subtype will not compile until it gets a branch here.
    // Location maps to Location2, and LatLon's lat and lon become latitude and longitude.
    return when (this) {
        is SelectNumberV2ViewTypeArgument.AreaCode ->
            NumberSelectionData.AreaCode(
                areaCode = areaCode,
                areaName = areaName,
                numberGroupId = numberGroupId,
                countryInfo = CountryInfo(countryCode, countryName),
                trialEligibility = trialDays?.let { TrialEligibility2(it) },
                isIdVerificationRequired = isIdVerificationRequired,
            )

        is SelectNumberV2ViewTypeArgument.CountryCodeAndNumberGroup ->
            NumberSelectionData.CountryCodeAndNumberGroup(
                numberGroupId = numberGroupId,
                countryInfo = CountryInfo(countryCode, countryName),
                trialEligibility = trialDays?.let { TrialEligibility2(it) },
                isIdVerificationRequired = isIdVerificationRequired,
            )

        is SelectNumberV2ViewTypeArgument.Location ->
            NumberSelectionData.Location2(
                location = location,
                numberGroupId = numberGroupId,
                isIdVerificationRequired = isIdVerificationRequired,
                trialEligibility = trialDays?.let { TrialEligibility2(it) },
                countryInfo = CountryInfo(countryCode, countryName),
            )

        is SelectNumberV2ViewTypeArgument.LatLon ->
            NumberSelectionData.LatLon(
                latitude = lat,
                longitude = lon,
                numberGroupId = numberGroupId,
                countryInfo = CountryInfo(countryCode, countryName),
                trialEligibility = trialDays?.let { TrialEligibility2(it) },
                isIdVerificationRequired = isIdVerificationRequired,
            )

    }
}
