/*
 * Bundles the chosen country code, number text, name, available-number entry and number group into
 * one immutable value used when choosing a package.
 */
package com.alleren.base.purchases.packages.numbers

import com.alleren.base.repository.http.entities.AvailableNumber
import com.alleren.base.repository.http.entities.CountryCode
import com.alleren.base.repository.http.entities.NumberGroup

data class ChoosePackageParam(val countryCode: CountryCode,
                              val number: String,
                              val name: String,
                              val availableNumber: AvailableNumber,
                              val numberGroup: NumberGroup)
