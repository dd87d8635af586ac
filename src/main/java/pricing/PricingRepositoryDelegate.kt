/*
 * Meets ChangeBillingCycleUseCase by passing each pricing fetch to the repository.
 */
package pricing

internal class PricingRepositoryDelegate(private val repository: PricingRepository) : ChangeBillingCycleUseCase {
    override suspend fun fetchPricing(id: String) = repository.fetchPricing(id)
}
