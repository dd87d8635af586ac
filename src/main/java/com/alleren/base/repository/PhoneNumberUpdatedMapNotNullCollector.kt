/*
 * Ignores each upstream value and instead reloads the captured number by its id through the
 * repository, passing the result downstream only when the lookup finds one.
 */
package com.alleren.base.repository

import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberUpdatedMapNotNullCollector<T>(
    private val downstream: FlowCollector<Any?>,
    private val repository: PhoneNumberRepository,
    private val number: PhoneNumber?
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        repository.getPhoneNumberById(number?.id ?: "")?.let { downstream.emit(it) }
    }
}
