/*
 * Defines the input events handled by HomeViewModel.onEvent: appending a digit, clearing the input
 * and marking unlocked.
 */
package com.alleren.base.home

sealed class HomeEvent {
    data class DigitEntered(val digit: String) : HomeEvent()
    object ClearNumber : HomeEvent()
    object MarkUnlocked : HomeEvent()
}
