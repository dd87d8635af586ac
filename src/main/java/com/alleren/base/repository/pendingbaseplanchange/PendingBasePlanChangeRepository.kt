/*
 * Suspending contract for storing a PendingBasePlanChange, finding it by subscription ID or
 * purchase token, and clearing it by subscription ID.
 */
package com.alleren.base.repository.pendingbaseplanchange

import com.alleren.base.repository.database.entities.PendingBasePlanChange

interface PendingBasePlanChangeRepository {

  suspend fun save(change: PendingBasePlanChange)

  suspend fun getBySubscriptionId(subscriptionId: String): PendingBasePlanChange?

  suspend fun getByPurchaseToken(purchaseToken: String): PendingBasePlanChange?

  suspend fun clear(subscriptionId: String)
}
