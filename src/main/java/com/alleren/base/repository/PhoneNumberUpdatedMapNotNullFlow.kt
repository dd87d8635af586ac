/*
 * Each collect re-collects upstream and passes every value to a new
 * PhoneNumberUpdatedMapNotNullCollector, together with repository and number. The emitted type is
 * Any?, so a consumer must cast or filter the values itself.
 */
package com.alleren.base.repository

import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * For each upstream update, looks up [number] again and emits it when it is found.
 */
class PhoneNumberUpdatedMapNotNullFlow(
    private val upstream: Flow<Any?>,
    private val repository: PhoneNumberRepository,
    private val number: PhoneNumber?
) : Flow<Any?> {

    /**
     * Every upstream value starts a fresh lookup; the value itself is ignored and only number is
     * used.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            PhoneNumberUpdatedMapNotNullCollector(collector, repository, number)
        )
    }
}
