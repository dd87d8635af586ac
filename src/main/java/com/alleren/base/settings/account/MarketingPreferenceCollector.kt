/*
 * Sends the marketing opt-in or opt-out request and emits one success or error result to the
 * collector it is invoked with. The network call runs on the repository's IO dispatcher. The
 * account flag, stored account and analytics preference are updated only when the response
 * succeeds and an account exists.
 */
package com.alleren.base.settings.account

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.promotions.FetchResultState

internal class MarketingPreferenceCollector(
    private val optIn: Boolean,
    private val repository: AccountSettingsRepository
) : suspend (FlowCollector<FetchResultState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<FetchResultState>) {
        try {
            val request = if (optIn) repository.notificationApi.enableNotifications() else repository.notificationApi.disableNotifications()
            val response = withContext(repository.dispatchers.io()) {
                request.execute()
            }
            val account = repository.accountManager.getAccount()
            if (response.isSuccessful && account != null) {
                account.setHasMarketing(optIn)
                repository.accountManager.updateAccount(account, true, true)
                repository.analytics.setMarketingPreference(optIn)
                collector.emit(FetchResultState().markSuccess())
            } else {
                collector.emit(FetchResultState().markError())
            }
        } catch (t: Exception) {
            t.printStackTrace()
            collector.emit(FetchResultState().markError())
        }
    }
}
