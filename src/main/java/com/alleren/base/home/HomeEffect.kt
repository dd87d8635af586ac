/*
 * Defines one-off home screen effects. The object cases carry no data. ActivityStopping records
 * whether the stop is a configuration change, and InstructionProcessed carries the UiInstruction
 * that was handled.
 */
package com.alleren.base.home

sealed class HomeEffect {
    object ScreenClosed : HomeEffect()
    object ScreenOpened : HomeEffect()

    data class ActivityStopping(
        val isChangingConfigurations: Boolean
    ) : HomeEffect()

    object ActivityStarted : HomeEffect()
    object NumberResultHandled : HomeEffect()
    object CallEnded : HomeEffect()

    data class InstructionProcessed(
        val uiInstruction: UiInstruction,
    ) : HomeEffect()

    object PlayServicesStatusHandled : HomeEffect()
    object LinkActionHandled : HomeEffect()
    object DialerHandled : HomeEffect()
}
