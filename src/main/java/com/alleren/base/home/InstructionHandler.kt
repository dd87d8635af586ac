/*
 * Runs one UiInstruction's action against the view model as a suspend block that takes a scope. It
 * calls updateLastSeen or executes incompletePurchaseUseCase, then atomically increments
 * _errorFlow's counter.
 */
package com.alleren.base.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class InstructionHandler(
    private val instruction: UiInstruction,
    private val viewModel: HomeViewModel2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (instruction) {
            UiInstruction.IgnoreBatteryOptimization -> viewModel.updateLastSeen()
            UiInstruction.IncompletePurchaseReminder -> viewModel.incompletePurchaseUseCase.execute()
        }
        viewModel._errorFlow.update { it + 1 }
    }
}
