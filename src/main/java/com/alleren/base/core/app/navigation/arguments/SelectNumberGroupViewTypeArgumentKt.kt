/*
 * Converts the parcelled number-group argument into SelectNumberGroupParameters. It builds
 * CountryInfo from the code and the name, and it wraps the trial days in TrialEligibility2 only
 * when they are present.
 */
@file:JvmName("SelectNumberGroupViewTypeArgumentKt")

package com.alleren.base.core.app.navigation.arguments

import app.trial.TrialEligibility2
import numbergroup.SelectNumberGroupParameters
import app.numbers.CountryInfo

fun SelectNumberGroupViewTypeArgument.toSelectNumberGroupParameters() = SelectNumberGroupParameters(
    CountryInfo(countryCode, countryName),
    trialDays?.let { TrialEligibility2(it) }
)
