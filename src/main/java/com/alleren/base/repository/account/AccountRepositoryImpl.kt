/*
 * Reads the stored account and its subscription records through two database transaction objects,
 * runs each read on the IO dispatcher, and maps the results to DTOs for the AccountRepository
 * interface.
 */
package com.alleren.base.repository.account

import com.alleren.base.repository.account.dtos.toDto
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction
import com.alleren.base.repository.database.AccountsDBTransaction
import com.alleren.shared.purchases.account.repositories.dtos.AccountDto
import com.alleren.shared.purchases.account.repositories.dtos.AccountSubscriptionDto
import app.analytics3.DispatchersProvider
import accounts.AccountRepository
import kotlinx.coroutines.withContext

class AccountRepositoryImpl(
    private val accountsDBTransaction: AccountsDBTransaction,
    private val accountSubscriptionsDbTransaction: AccountSubscriptionsDbTransaction,
    private val dispatchersProvider: DispatchersProvider
) : AccountRepository {

    override suspend fun getAccount(): AccountDto? =
        withContext(this.dispatchersProvider.io()) {
            // The safe call passes a null from find straight through, so callers get null rather
            // than an error when no account is stored.
            accountsDBTransaction.find()?.toDto()
        }

    override suspend fun getAccountSubscriptionList(): List<AccountSubscriptionDto> =
        withContext(this.dispatchersProvider.io()) {
            // An empty findAll result maps to an empty list.
            accountSubscriptionsDbTransaction.findAll().map { it.toDto() }
        }

}
