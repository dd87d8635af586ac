package com.alleren.base.home

/**
 * IgnoreBatteryOptimization carries no name; only named instructions have a non-null label.
 */
sealed class UiInstruction(val name: String?) {
    object IgnoreBatteryOptimization : UiInstruction(null)
    object IncompletePurchaseReminder : UiInstruction("IncompletePurchaseReminder")
}
