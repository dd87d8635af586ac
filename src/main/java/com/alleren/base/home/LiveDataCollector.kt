/*
 * Forwards every BillingState collected from a flow, unchanged, to the view model's eventTracker
 * through postValue.
 */
package com.alleren.base.home

import billing.BillingState
import kotlinx.coroutines.flow.FlowCollector

internal class LiveDataCollector(private val viewModel: MainViewModel) : FlowCollector<BillingState> {
    override suspend fun emit(value: BillingState) {
        viewModel.eventTracker.postValue(value)
    }
}
