/*
 * Stores account subscription rows through greenDAO and reports changes both as
 * AccountSubscriptionHolder events and through the injected notifier. Account-scoped reads take
 * the account id from AllerenApp.getAccountId() at call time, and one read ignores the account.
 * Only bulkInsert uses the notifier. delete posts a DELETE event, and save reports nothing.
 */
package com.alleren.base.repository.database

import app.events.EntityAction
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier
import app.accounts.AccountSubscriptionHolder
import org.greenrobot.eventbus.EventBus

class AccountSubscriptionsDbTransaction(
    daoSession: DaoSession,
    private val accountSubscriptionDBNotifier: AccountSubscriptionDBNotifier
) {

    private val accountSubscriptionDao = daoSession.accountSubscriptionDao

    /**
     * With notification on, each subscription gets its own SAVE event and notifier call after the
     * transaction, so five rows give five events and five notifier calls.
     */
    fun bulkInsert(accountSubscriptions: List<AccountSubscription>, doNotify: Boolean) {
        accountSubscriptionDao.insertOrReplaceInTx(accountSubscriptions)

        when (doNotify) {
            true -> {
                accountSubscriptions.forEach {
                    EventBus.getDefault()
                        .post(AccountSubscriptionHolder(it, EntityAction.SAVE))
                    accountSubscriptionDBNotifier.notifyAccountSubscriptionSaved(it)
                }
            }
            false -> {}
        }
    }

    /**
     * unique() returns null when no row matches and throws if the account holds more than one row
     * with this id.
     */
    fun findById(id: String): AccountSubscription? = accountSubscriptionDao.queryBuilder()
        .where(AccountSubscriptionDao.Properties.Acc.eq(AllerenApp.getAccountId()))
        .where(AccountSubscriptionDao.Properties.Id.eq(id))
        .unique()

    fun findByPackage(pkg: String): AccountSubscription? = accountSubscriptionDao.queryBuilder()
        .where(AccountSubscriptionDao.Properties.Acc.eq(AllerenApp.getAccountId()))
        .where(
            AccountSubscriptionDao.Properties.Pkg.eq(pkg)
        )
        .unique()

    fun findAll(): List<AccountSubscription> = accountSubscriptionDao.queryBuilder()
        .where(
            AccountSubscriptionDao.Properties.Acc.eq(AllerenApp.getAccountId())
        )
        .list()

    /**
     * Has no account filter, so it returns rows stored for every account.
     */
    fun findAllAccounts(): List<AccountSubscription> = accountSubscriptionDao.queryBuilder()
        .list()

    /**
     * Posts no event and does not call the notifier, so listeners learn nothing of this write.
     */
    fun save(accountSubscription: AccountSubscription) {
        accountSubscriptionDao.insertOrReplace(accountSubscription)

    }

    /**
     * Posts a DELETE event but does not call accountSubscriptionDBNotifier.
     */
    fun delete(objectToDelete: AccountSubscription) {
        accountSubscriptionDao.delete(objectToDelete)
        EventBus.getDefault().post(AccountSubscriptionHolder(objectToDelete, EntityAction.DELETE))
    }
}
