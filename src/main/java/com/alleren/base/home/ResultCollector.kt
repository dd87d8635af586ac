package com.alleren.base.home

import app.calls.home.MigrationStatus
import kotlinx.coroutines.flow.FlowCollector

internal class ResultCollector(
    private val viewModel: HomeViewModel2
) : FlowCollector<MigrationStatus> {
    /**
     * Forwards each migration result unchanged to appUpdateResult; postValue lets this run off the main
     * thread.
     */
    override suspend fun emit(value: MigrationStatus) {
        when (value) {
            // Each case posts its own constant, so any new status needs a branch here.
            MigrationStatus.DEPRECATED -> {
                viewModel._appUpdateResult.postValue(MigrationStatus.DEPRECATED)
            }

            MigrationStatus.SUCCESS -> {
                viewModel._appUpdateResult.postValue(MigrationStatus.SUCCESS)
            }
        }
    }

}
