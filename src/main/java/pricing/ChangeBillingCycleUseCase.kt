/*
 * Same signature as PricingRepository.fetchPricing: a subscription id goes in, and cycle options
 * or an ApiError come out.
 */
package pricing

import network.result.ApiError
import network.result.Result

/**
 * Loads the billing-cycle options of the subscription [id] for the change-billing-cycle screen.
 */
interface ChangeBillingCycleUseCase {
    suspend fun fetchPricing(id: String): Result<List<CyclePlanOption>, ApiError>
}
