/*
 * Shaped as a transformWhile step. It emits every resource, including the finished one, and
 * returns false only once a non-null resource reports isFinished(). A null resource keeps the flow
 * going.
 */
package com.alleren.base.home

import com.alleren.base.repository.settings.NumberSettingsResource
import kotlinx.coroutines.flow.FlowCollector

// Emits each resource and keeps going until one is finished.
internal class NumberFilterTransform :
    suspend (FlowCollector<NumberSettingsResource?>, NumberSettingsResource?) -> Boolean {
    override suspend fun invoke(
        collector: FlowCollector<NumberSettingsResource?>,
        resource: NumberSettingsResource?
    ): Boolean {
        collector.emit(resource)
        return resource?.isFinished() != true
    }
}
