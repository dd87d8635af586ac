/*
 * Reads and writes account integration rows through greenDAO and posts
 * AccountIntegrationsChangedEvent on the default EventBus when they change. Reads are limited to
 * accountManager.accountId as it is at call time. Writes replace rows that have the same key.
 * Deletes always post the event, while inserts and saves post it only when asked.
 */
package com.alleren.base.repository.database

import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.entities.AccountIntegration
import app.events.AccountIntegrationsChangedEvent
import org.greenrobot.eventbus.EventBus

class AccountIntegrationsDBTransaction(
    daoSession: DaoSession,
    private val accountManager: AccountManager
) {
    private val accountIntegrationDao = daoSession.accountIntegrationDao

    /**
     * The whole list is written in one transaction, and at most one event is posted whatever its
     * length, for example one event for three rows.
     */
    fun bulkInsert(integrations: List<AccountIntegration>, doNotify: Boolean) {
        accountIntegrationDao.insertOrReplaceInTx(integrations)

        if (doNotify) {
            EventBus.getDefault().post(AccountIntegrationsChangedEvent())
        }

    }

    fun findAll(): List<AccountIntegration> =
        accountIntegrationDao.queryBuilder().where(
            AccountIntegrationDao.Properties.Acc.eq(
                accountManager.accountId
            )
        ).list()


    /**
     * greenDAO's unique() returns null when nothing matches and throws when more than one row
     * matches within this account.
     */
    fun findByName(name: String): AccountIntegration? =
        accountIntegrationDao.queryBuilder().where(
            AccountIntegrationDao.Properties.Acc.eq(
                accountManager.accountId
            )
        ).where(
            AccountIntegrationDao.Properties.Name.eq(name)
        ).unique()

    fun save(integration: AccountIntegration, doNotify: Boolean) {
        accountIntegrationDao.insertOrReplace(integration)

        when (doNotify) {
            true -> EventBus.getDefault().post(AccountIntegrationsChangedEvent())
            false -> {}
        }
    }


    /**
     * Unlike the insert methods, this always posts the change event.
     */
    fun delete(integration: AccountIntegration) {
        accountIntegrationDao.delete(integration)

        EventBus.getDefault().post(AccountIntegrationsChangedEvent())
    }
}
