/*
 * Turns one phone number into a stream of its fresh copies for as long as the caller keeps
 * collecting. It merges two NumbersDBNotifier sources. phoneNumbersUpdated triggers a repository
 * lookup of the given number, while phoneNumber values arrive without any lookup. merge
 * interleaves both in arrival order, with no ordering guarantee between the two sources.
 */
package com.alleren.base.repository

import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge

/**
 * Called once per upstream number; emitAll suspends until the merged flow completes, so a
 * flatMapLatest caller cancels it when a newer number arrives.
 */
class PhoneNumberUpdatedTransform(
    private val numbersDBNotifier: NumbersDBNotifier,
    private val repository: PhoneNumberRepository,
) : suspend (FlowCollector<PhoneNumber?>, PhoneNumber?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PhoneNumber?>, number: PhoneNumber?) {
        val phoneNumbersUpdated = numbersDBNotifier.phoneNumbersUpdated
        // Emits the repository's refreshed copy of this number, built from change notifications,
        // interleaved with direct phoneNumber updates.
        collector.emitAll(
            PhoneNumberUpdatedMapFlow(
                merge(
                    PhoneNumberUpdatedMapNotNullFlow(
                        phoneNumbersUpdated,
                        repository,
                        number
                    ),
                    numbersDBNotifier.phoneNumber
                )
            )
        )
    }
}
