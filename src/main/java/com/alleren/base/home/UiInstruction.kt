package com.alleren.base.home

/**
 * LoadNumbers carries no name; only named instructions have a non-null label.
 */
sealed class UiInstruction(val name: String?) {
    object LoadNumbers : UiInstruction(null)
    object IncompletePurchaseReminder : UiInstruction("IncompletePurchaseReminder")
}
