/*
 * Runs on the io dispatcher inside NetworkErrorHandler.tryCatchNetworkError: fetches the packages
 * for the given id, returns a failure unchanged, and otherwise makes one price request per
 * package, prices them all in a single billing repository call and turns each priced package into
 * a CyclePlanOption, keeping the backend's order.
 */
package app.googlepay

import app.analytics3.DispatchersProvider
import app.billing2.SubscriptionPriceRequest
import app.billing4.BillingRepository
import com.alleren.base.repository.http.NetworkErrorHandler
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.parseResponse
import kotlinx.coroutines.withContext
import network.result.ApiError
import network.result.Result
import packages.BillingPeriod
import pricing.CyclePlanOption
import pricing.PricingRepository

/**
 * Reads the packages a subscription can be billed with from the backend and prices each through
 * the store; a package the store has no price for is left out.
 */
class PricingRepositoryImpl(
    private val baseApiService: BaseApiService,
    private val billingRepository: BillingRepository,
    private val dispatchers: DispatchersProvider,
) : PricingRepository {

    override suspend fun fetchPricing(id: String): Result<List<CyclePlanOption>, ApiError> =
        withContext(dispatchers.io()) {
            NetworkErrorHandler.tryCatchNetworkError {
                when (val result = baseApiService.getSubscriptionPackages(id).parseResponse()) {
                    is Result.Failure -> result
                    is Result.Success -> {
                        // A null body or a null package list yields a success with an empty list.
                        val response = result.data.data
                        val packages = response?.packages.orEmpty()
                        // Keyed by package so each package can find its own request, and through
                        // it its price, after the batch call.
                        val requests = packages.associateWith { SubscriptionPriceRequest(it.storeId, it.planId) }
                        val prices = billingRepository.getPriceInfoForProducts(requests.values.toList())
                        Result.Success(
                            packages.mapNotNull { subscriptionPackage ->
                                val price = prices[requests.getValue(subscriptionPackage)] ?: return@mapNotNull null
                                // replacementMode comes from the response and is the same on every
                                // option; isCurrent copies the package's isActive.
                                CyclePlanOption(
                                    cycle = BillingPeriod.fromRawValue(subscriptionPackage.billingCycle),
                                    formattedPrice = price.formatted,
                                    amountMicros = price.amountMicros,
                                    storeId = subscriptionPackage.storeId,
                                    basePlanId = subscriptionPackage.planId,
                                    packageId = subscriptionPackage.id,
                                    isCurrent = subscriptionPackage.isActive,
                                    replacementMode = response?.replacementMode,
                                )
                            }
                        )
                    }
                }
            }
        }
}
