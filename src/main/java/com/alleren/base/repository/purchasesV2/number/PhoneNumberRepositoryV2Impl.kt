/*
 * Reads the stored phone numbers through NumbersDBTransaction and converts each record to a
 * NumberDto, running on the dispatcher from DispatchersProvider.io() so callers can suspend
 * instead of blocking.
 */
package com.alleren.base.repository.purchasesV2.number

import com.alleren.base.repository.account.dtos.toDto
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.shared.purchases.number.models.dtos.NumberDto
import app.analytics3.DispatchersProvider
import kotlinx.coroutines.withContext
import numbers.PhoneNumberRepositoryV2

class PhoneNumberRepositoryV2Impl(private val numbersDBTransaction: NumbersDBTransaction,
                                  private val dispatchersProvider: DispatchersProvider
): PhoneNumberRepositoryV2 {

    override suspend fun getNumberList(): List<NumberDto> {
        // Both the query and the mapping run inside withContext, so the caller resumes only with
        // the finished list, in query order.
        return withContext(dispatchersProvider.io()) {
            val lineItems = numbersDBTransaction.getNumbersList()
            lineItems.map { it.toDto() }
        }
    }
}
