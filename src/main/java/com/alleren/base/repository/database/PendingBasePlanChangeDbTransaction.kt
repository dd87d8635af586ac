/*
 * Keeps pending base plan changes keyed by subscription id, with a further lookup by purchase
 * token.
 */
package com.alleren.base.repository.database

import com.alleren.base.repository.database.entities.PendingBasePlanChange

class PendingBasePlanChangeDbTransaction(daoSession: DaoSession) {
    private val pendingBasePlanChangeDao = daoSession.pendingBasePlanChangeDao

    fun save(change: PendingBasePlanChange) {
        pendingBasePlanChangeDao.insertOrReplace(change)
    }

    /**
     * Reads by primary key, so the subscription id is the row key that save replaces.
     */
    fun get(subscriptionId: String): PendingBasePlanChange? =
        pendingBasePlanChangeDao.load(subscriptionId)

    fun delete(subscriptionId: String) =
        pendingBasePlanChangeDao.deleteByKey(subscriptionId)

    /**
     * unique() throws if more than one pending change shares this token.
     */
    fun getByPurchaseToken(purchaseToken: String): PendingBasePlanChange? =
        pendingBasePlanChangeDao.queryBuilder()
            .where(PendingBasePlanChangeDao.Properties.PurchaseToken.eq(purchaseToken))
            .unique()
}
