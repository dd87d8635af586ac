/*
 * Forwards every collected PurchaseState, in collection order, to the view model's
 * handleSubscriptionState.
 */
package com.alleren.base.home

import app.billing4.PurchaseState
import kotlinx.coroutines.flow.FlowCollector

internal class SettingsCollector(
    private val viewModel: HomeViewModel2
) : FlowCollector<PurchaseState> {
    override suspend fun emit(value: PurchaseState) {
        viewModel.handleSubscriptionState(value)
    }

}
