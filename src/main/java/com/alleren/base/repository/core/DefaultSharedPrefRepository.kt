/*
 * Declares stored display timestamps and an onboarding flag; the flag is read as a property but
 * written only through its own setter.
 */
package com.alleren.base.repository.core

interface DefaultSharedPrefRepository {

    fun clearScreenLastNumberId()

    var lastIncompletePurchaseReminderDisplayedTime: Long

    var lastIgnoreBatteryOptimizationDisplayedTime: Long

    val isOnboardingInProgress: Boolean

    fun setIsOnboardingInProgress(value: Boolean)
}
