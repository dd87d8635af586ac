/*
 * Broadcasts saved subscriptions through a hot flow. The notify method launches an emit on its own
 * IO scope so the saving code never waits, and collectors of the read-only flow receive each
 * value.
 */
package com.alleren.base.repository.dbnotifiers

import app.analytics3.DispatchersProvider
import com.alleren.base.repository.database.entities.AccountSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** Tells observers about each account subscription saved to the database. */
class AccountSubscriptionDBNotifier(dispatchersProvider: DispatchersProvider) {

    /**
     * SupervisorJob keeps one failed emit from cancelling the scope and the launches after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchersProvider.io())

    /**
     * There is no replay, so a collector sees only saves made after it starts; the 64 extra slots
     * let emit go on while slow collectors catch up.
     */
    private val _accountSubscriptionSaved = MutableSharedFlow<AccountSubscription>(extraBufferCapacity = 64)
    val accountSubscriptionSaved: SharedFlow<AccountSubscription> = _accountSubscriptionSaved

    fun notifyAccountSubscriptionSaved(accountSubscription: AccountSubscription) {
        scope.launch { _accountSubscriptionSaved.emit(accountSubscription) }
    }
}
