/*
 * Stores each collected resource, null included, as the newest value of the view model's
 * _numberStateFlow, replacing the previous one.
 */
package com.alleren.base.home

import com.alleren.base.repository.settings.NumberSettingsResource
import kotlinx.coroutines.flow.FlowCollector

internal class ResourceSetter(
    private val viewModel: HomeViewModel2
) : FlowCollector<NumberSettingsResource?> {
    override suspend fun emit(value: NumberSettingsResource?) {
        viewModel._numberStateFlow.value = value
    }

}
