/*
 * Adapts a collector of phone numbers to any element type, casting each value to PhoneNumber?
 * before passing it downstream.
 */
package com.alleren.base.repository

import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.flow.FlowCollector

class PhoneNumberUpdatedMapCollector<T>(
    private val downstream: FlowCollector<PhoneNumber?>,
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) = downstream.emit(value as PhoneNumber?)
}
