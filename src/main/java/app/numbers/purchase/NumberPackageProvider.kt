/*
 * Turns the server's featured number packages for a region and locale into priced list items for a
 * purchase screen. send fetches the packages and passes a repository failure through unchanged. On
 * success it asks the billing repository for store prices of every subscription package that has a
 * store id, then hands both results to buildPlans. buildPlans walks the same package list with the
 * same store-id filter, so each key it looks up matches one that send requested.
 */
package app.numbers.purchase

import app.billing2.PriceFormatter
import app.billing2.StorePrice
import app.billing2.SubscriptionPriceRequest
import app.billing4.BillingRepository
import app.callbacks2.Formatter2
import app.messaging.MessageSender
import app.purchases.capability.CountryCapabilities
import app.trial.TrialEligibility
import app.trial.TrialEligibility2
import billing.packages.ComparisonPrice
import billing.packages.PackageItemViewData
import billing.packages.PriceState
import billing.packages.PurchaseParameters
import com.alleren.base.repository.http.entities.NumberPackages
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import com.alleren.release.R
import network.result.ApiError
import network.result.Result
import packages.BillingPeriod

class NumberPackageProvider(
    private val numberPurchaseRepository: NumberPurchaseRepositoryV2,
    private val stringProvider: Formatter2,
    private val billingRepository: BillingRepository,
) : MessageSender {

    override suspend fun send(
        query: String,
        category: CountryCapabilities,
        region: String,
        locale: String,
        callback: TrialEligibility2?,
    ): Result<List<PackageItemViewData>, ApiError> {
        return when (val numResult = numberPurchaseRepository.getNumberPackages(region, locale)) {
            is Result.Failure -> {
                numResult
            }
            is Result.Success -> {
                // A null featured section or package list gives an empty request list, and a
                // package without a store id is left out, so it never gets a price.
                val skuList = numResult.data.featuredPackages
                    ?.subscriptionPackages
                    .orEmpty()
                    .mapNotNull { packageInfo ->
                        val storeId = packageInfo.storeId ?: return@mapNotNull null
                        SubscriptionPriceRequest(storeId, packageInfo.planId)
                    }

                val prices = billingRepository.getPriceInfoForProducts(skuList)
                buildPlans(numResult, prices, query, callback)
            }
        }
    }

    private fun buildPlans(
        response: Result.Success<NumberPackages>,
        prices: Map<SubscriptionPriceRequest, StorePrice>,
        query: String,
        trialEligibility: TrialEligibility2?,
    ): Result<List<PackageItemViewData>, ApiError> {
        // The when has one branch because the parameter is already typed as Success; it only
        // unwraps the data.
        val data = when (response) {
            is Result.Success -> response.data
        }
        val featuredPackages = data.featuredPackages
        val disclaimer = featuredPackages?.disclaimer
        val trialDisclaimer = featuredPackages?.trialDisclaimer

        // Packages without a store id are dropped here too, so the item list can be shorter than
        // the package list; the result is always Success, possibly empty.
        val options = featuredPackages
            ?.subscriptionPackages
            .orEmpty()
            .mapNotNull { packageInfo ->
                val storeId = packageInfo.storeId ?: return@mapNotNull null
                val billingPeriod = BillingPeriod.fromRawValue(packageInfo.billingCycle)

                // The key is rebuilt from the same store id and plan id used in send; if the
                // billing repository returned no entry for it, price is null.
                val price = prices[SubscriptionPriceRequest(storeId, packageInfo.planId)]

                // With no price, available is null, and the per-month comparison price below also
                // ends up null.
                val priceState = PriceState.create(
                    isFree = false,
                    available = price?.let(PriceFormatter::toFormatInfo)
                )
                val parameters = PurchaseParameters(
                    packageId = packageInfo.id,
                    storeId = storeId,
                    number = query,
                    isSubscription = packageInfo.isSubscription,
                    packageName = packageInfo.name.orEmpty(),
                    promotionId = packageInfo.promotionId,
                    price = priceState,
                    basePlanId = packageInfo.planId,
                    serverFreeTrialEligible = trialEligibility != null
                )
                val title = packageInfo.featuredInfo?.title.orEmpty()
                val subtitle = packageInfo.featuredInfo?.description.orEmpty()

                val monthlyPrice = price?.formatPerMonth(billingPeriod)
                val perMonthFormat = monthlyPrice?.let {
                    // The resource gets an empty string as its first argument and the per-month
                    // price as its second.
                    stringProvider.format(
                        R.string.phone_subscription_price_per_month,
                        "",
                        it,
                    )
                }

                val comparisonPrice = perMonthFormat?.let {
                    ComparisonPrice(
                        text = it
                    )
                }

                PackageItemViewData(
                    purchaseParameters = parameters,
                    title = title,
                    subtitle = subtitle,
                    comparisonPrice = comparisonPrice,
                    billingCycle = billingPeriod,
                    isSelected = false,
                    finePrint = if (trialEligibility != null) trialDisclaimer else disclaimer,
                    trialEligibility = trialEligibility?.let { TrialEligibility(it.totalTrialDays) }
                )
            }

        return Result.Success(options)
    }

}
