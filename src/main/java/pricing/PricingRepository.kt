/*
 * One suspending fetch by subscription id; failures come back as ApiError.
 */
package pricing

import network.result.ApiError
import network.result.Result

/**
 * The billing cycles a subscription can be moved to, each with its store price.
 */
interface PricingRepository {
    suspend fun fetchPricing(id: String): Result<List<CyclePlanOption>, ApiError>
}
