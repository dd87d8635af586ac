/*
 * A cold Flow wrapper: nothing runs until collect. Each collect subscribes to upstream again
 * through a new PhoneNumberUpdatedMapCollector that wraps the caller's collector.
 */
package com.alleren.base.repository

import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each upstream value on to the collector as a [PhoneNumber].
 */
class PhoneNumberUpdatedMapFlow(
    private val upstream: Flow<Any?>,
) : Flow<PhoneNumber?> {

    /**
     * Each upstream value is forwarded unchanged, only retyped, and in the same order.
     */
    override suspend fun collect(collector: FlowCollector<PhoneNumber?>) {
        upstream.collect(
            PhoneNumberUpdatedMapCollector(collector)
        )
    }
}
