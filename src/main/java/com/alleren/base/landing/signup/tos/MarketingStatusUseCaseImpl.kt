/*
 * Works out whether marketing is enabled and emits a loading resource followed by one success
 * resource. For signup it asks the TOS service and maps any unsuccessful response, missing data or
 * exception to false. For an existing user it reads the flag from the current account without a
 * network call.
 */
package com.alleren.base.landing.signup.tos

import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.http.apis.MarketingStatusResponse
import com.alleren.base.repository.http.apis.TOSApiManager
import com.alleren.base.repository.http.json.SingleItemResponse
import dispatchers.DispatchersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarketingStatusUseCaseImpl(
        private val accountManager: AccountManager,
        tosApiManager: TOSApiManager,
        private val dispatchersProvider: DispatchersProvider
): MarketingStatusUseCase {
    private val tosService = tosApiManager.tosService

    override suspend fun precheckMarketingStatus(origin: MarketingStatusCheckOrigin): Flow<MarketingStatusResource> = flow {
        emit(MarketingStatusResource().loading())

        when (origin) {
            MarketingStatusCheckOrigin.SIGNUP -> {
                dispatchersProvider.io()
                // Any failure of the request counts as marketing disabled
                val marketingEnabled = try {
                    val response = tosService.shouldCheckMarketing()
                    if (response.isSuccessful()) {
                        // The as? cast checks only that the body is a SingleItemResponse, since
                        // the type argument is erased at runtime; a null body or null data gives
                        // false.
                        val data = (response.body() as? SingleItemResponse<MarketingStatusResponse>)?.data
                        data?.marketingEnabled ?: false
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    false
                }
                // Failures are emitted as a success with false, so collectors never see an error
                // state from this flow.
                emit(MarketingStatusResource().success(marketingEnabled))
            }
            MarketingStatusCheckOrigin.EXISTING_USER -> {
                // A null account or a null hasMarketing makes the == true comparison false.
                emit(MarketingStatusResource().success(accountManager.account?.hasMarketing == true))
            }
        }
    }
}
