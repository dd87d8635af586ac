/*
 * Passes SUCCESS and DEPRECATED CardsState values from a flow on to the view model's
 * phoneNumbersUseCase.
 */
package com.alleren.base.home

import kotlinx.coroutines.flow.FlowCollector

internal class VersionStatusCollector(private val viewModel: MainViewModel) : FlowCollector<CardsState> {
    override suspend fun emit(status: CardsState) {
        // Other states post nothing, so the last SUCCESS or DEPRECATED value posted stays in
        // place.
        when (status) {
            CardsState.SUCCESS -> viewModel.phoneNumbersUseCase.postValue(CardsState.SUCCESS)
            CardsState.DEPRECATED -> viewModel.phoneNumbersUseCase.postValue(CardsState.DEPRECATED)
            else -> {}
        }
    }
}
