package com.alleren.base.home

import app.calls.home.MigrationStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val viewModel: HomeScreenViewModel
) : FlowCollector<MigrationStatus> {
    /**
     * Forwards each migration result unchanged to linkState; postValue lets this run off the main
     * thread.
     */
    override suspend fun emit(value: MigrationStatus) {
        when (value) {
            // Each case posts its own constant, so any new status needs a branch here.
            MigrationStatus.DEPRECATED -> {
                viewModel.linkState.postValue(MigrationStatus.DEPRECATED)
            }

            MigrationStatus.SUCCESS -> {
                viewModel.linkState.postValue(MigrationStatus.SUCCESS)
            }
        }
    }

}
