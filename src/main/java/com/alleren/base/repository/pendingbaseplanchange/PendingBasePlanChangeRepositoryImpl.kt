/*
 * Runs each PendingBasePlanChange operation on the IO dispatcher from DispatchersProvider and
 * hands it to PendingBasePlanChangeDbTransaction, so callers can suspend from any dispatcher
 * without running database work there. Each method is a one-step pass-through with no caching or
 * extra state.
 */
package com.alleren.base.repository.pendingbaseplanchange

import com.alleren.base.repository.database.PendingBasePlanChangeDbTransaction
import com.alleren.base.repository.database.entities.PendingBasePlanChange
import app.analytics3.DispatchersProvider
import kotlinx.coroutines.withContext

class PendingBasePlanChangeRepositoryImpl(
  private val pendingBasePlanChangeDbTransaction: PendingBasePlanChangeDbTransaction,
  private val dispatchersProvider: DispatchersProvider,
) :
  PendingBasePlanChangeRepository {

  override suspend fun save(change: PendingBasePlanChange) {
    withContext(dispatchersProvider.io()) {
      pendingBasePlanChangeDbTransaction.save(change)
    }
  }

  /**
   * The value produced inside withContext becomes the return value, so a null from the transaction
   * reaches the caller unchanged.
   */
  override suspend fun getBySubscriptionId(subscriptionId: String): PendingBasePlanChange? {
    return withContext(dispatchersProvider.io()) {
      pendingBasePlanChangeDbTransaction.get(subscriptionId)
    }
  }

  override suspend fun getByPurchaseToken(purchaseToken: String): PendingBasePlanChange? {
    return withContext(dispatchersProvider.io()) {
      pendingBasePlanChangeDbTransaction.getByPurchaseToken(purchaseToken)
    }
  }

  /**
   * Removal goes by subscription ID only; a change found by purchase token needs its subscription
   * ID before it can be cleared.
   */
  override suspend fun clear(subscriptionId: String) {
    withContext(dispatchersProvider.io()) {
      pendingBasePlanChangeDbTransaction.delete(subscriptionId)
    }
  }
}
