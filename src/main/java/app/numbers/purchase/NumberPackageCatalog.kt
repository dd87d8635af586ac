/*
 * Turns the server's number packages for a country and service into purchase-screen sections with
 * store prices attached. loadPackages first fetches the package groups, then asks the billing
 * repository for all subscription prices in one batch and all in-app prices in another, and only
 * then builds the sections. Each group can give a subscription section and a number-package
 * section, in that order. A section is left out when it has no items, so a group may give zero,
 * one or two sections.
 */
package app.numbers.purchase

import app.billing2.PriceFormatter
import app.billing2.StorePrice
import app.billing2.SubscriptionPriceRequest
import app.billing2.describeCapabilities
import app.billing2.describePackage
import app.billing2.getBillingCycle
import app.billing2.getPackageBadge
import app.billing2.getPackageTypeEmoji
import app.billing2.getStoreIds
import app.callbacks2.Formatter2
import app.purchases.capability.CountryCapabilities
import app.trial.TrialEligibility
import app.trial.TrialEligibility2
import app.billing4.BillingRepository
import billing.packages.ComparisonPrice
import billing.packages.GroupHeader
import billing.packages.PackageItemViewData
import billing.packages.PackageSectionViewData
import billing.packages.PriceState
import billing.packages.PurchaseParameters
import com.alleren.base.repository.http.entities.NumberPackages
import com.alleren.base.repository.http.entities.PackageGroup
import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import com.alleren.release.R
import purchase.PackageCatalog
import network.result.ApiError
import network.result.Result
import packages.BillingPeriod

class NumberPackageCatalog(
    private val purchaseRepository: NumberPurchaseRepositoryV2,
    private val stringProvider: Formatter2,
    private val billingRepository: BillingRepository
) : PackageCatalog {

    override suspend fun loadPackages(
        areaCode: String,
        regionFilter: CountryCapabilities,
        countryCode: String,
        serviceType: String,
        trialOffer: TrialEligibility2?
    ): Result<List<PackageSectionViewData>, ApiError> {
        // A failed package fetch is passed back as it is, so neither billing query is made.
        return when (val packagesResult = purchaseRepository.getNumberPackages(countryCode, serviceType)) {
            is Result.Success -> {
                val packageGroups = packagesResult.data.packageGroups

                // Subscription packages without a storeId are skipped here and again in
                // buildSubscriptionSection, so every item built there has a key to look up in
                // subscriptionPrices.
                val subscriptionPriceRequests = packageGroups.flatMap {
                    it.subscriptionGroups.orEmpty().flatMap { group ->
                        group.packages.orEmpty().mapNotNull { pkg ->
                            pkg.storeId?.let { SubscriptionPriceRequest(it, pkg.planId) }
                        }
                    }
                }

                // In-app ids come from getStoreIds for each number package; the same map is later
                // searched for both a package's storeId and its originalPriceStoreId.
                val inAppStoreIds = packageGroups.flatMap {
                    it.numberPackages.orEmpty().flatMap { pkg -> pkg.getStoreIds() }
                }

                val subscriptionPrices = billingRepository.getPriceInfoForProducts(subscriptionPriceRequests)
                val inAppPrices = billingRepository.getPriceInfo("inapp", inAppStoreIds)

                // listOfNotNull drops a null section, so a group with no priced-eligible
                // subscriptions and no number packages adds nothing to the result.
                val sections = packageGroups.flatMap { group ->
                    listOfNotNull(
                        buildSubscriptionSection(
                            group,
                            areaCode,
                            regionFilter,
                            stringProvider,
                            trialOffer,
                            subscriptionPrices
                        ),
                        buildNumberSection(
                            group,
                            areaCode,
                            regionFilter,
                            stringProvider,
                            inAppPrices
                        )
                    )
                }

                Result.Success(sections)
            }

            is Result.Failure -> packagesResult
        }
    }

    private fun buildSubscriptionSection(
        group: PackageGroup,
        areaCode: String,
        regionFilter: CountryCapabilities,
        stringProvider: Formatter2,
        trialOffer: TrialEligibility2?,
        prices: Map<SubscriptionPriceRequest, StorePrice>
    ): PackageSectionViewData? {
        // Items from all subscription groups of one package group are flattened into one list
        // under the package group's header.
        val items = group.subscriptionGroups.orEmpty().flatMap { pkgGroup ->
            pkgGroup.packages.orEmpty().mapNotNull { pkg ->
                val storeId = pkg.storeId ?: return@mapNotNull null
                val billingPeriod = BillingPeriod.fromRawValue(pkg.billingCycle)
                // Trial eligibility needs both a trial offer from the caller and a positive trial
                // length on the subscription group: with an offer and a length of 7 the item gets
                // trialDisclaimer and TrialEligibility(7), while a length of 0 gives the plain
                // disclaimer and no trial.
                val isFreeTrialEligible = trialOffer != null && pkgGroup.trialPeriodDuration > 0
                // A missing price yields a PriceState with no available info and no per-month
                // comparison, but the item is still shown.
                val price = prices[SubscriptionPriceRequest(storeId, pkg.planId)]
                PackageItemViewData(
                    purchaseParameters = PurchaseParameters(
                        packageId = pkg.id,
                        storeId = storeId,
                        number = areaCode,
                        isSubscription = pkg.isSubscription,
                        packageName = pkg.name.orEmpty(),
                        promotionId = pkg.promotionId,
                        price = PriceState.create(
                            isFree = false,
                            available = price?.let { PriceFormatter.toFormatInfo(it) }
                        ),
                        basePlanId = pkg.planId,
                        serverFreeTrialEligible = isFreeTrialEligible
                    ),
                    title = pkgGroup.name ?: "",
                    subtitle = regionFilter.describeCapabilities(stringProvider),
                    billingCycle = billingPeriod,
                    isSelected = false,
                    comparisonPrice = price?.formatPerMonth(billingPeriod)?.let {
                        // The per-month figure from formatPerMonth for this billing period is
                        // placed into the per-month string; no comparison is shown when there is
                        // no price or formatPerMonth returns null.
                        ComparisonPrice(stringProvider.format(R.string.phone_subscription_price_per_month, "", it))
                    },
                    finePrint = if (isFreeTrialEligible) group.trialDisclaimer else group.disclaimer,
                    trialEligibility = trialOffer?.takeIf { isFreeTrialEligible }
                        ?.let { TrialEligibility(pkgGroup.trialPeriodDuration) }
                )
            }
        }
        // Returning null rather than an empty section is what lets loadPackages drop the section.
        if (items.isEmpty()) {
            return null
        }
        return PackageSectionViewData(
            header = GroupHeader(group.getPackageTypeEmoji(), group.title.orEmpty(), group.subtitle.orEmpty()),
            items = items
        )
    }

    private fun buildNumberSection(
        group: PackageGroup,
        areaCode: String,
        regionFilter: CountryCapabilities,
        stringProvider: Formatter2,
        prices: Map<String, StorePrice>
    ): PackageSectionViewData? {
        // Unlike subscriptions, every number package becomes an item, even when its storeId has no
        // price in the map.
        val items: MutableList<PackageItemViewData> = group.numberPackages.orEmpty().map { pkg ->
            val price = prices[pkg.storeId]
            val billingPeriod = pkg.getBillingCycle()
            PackageItemViewData(
                purchaseParameters = PurchaseParameters(
                    packageId = pkg.id,
                    storeId = pkg.storeId,
                    number = areaCode,
                    isSubscription = pkg.isSubscription,
                    packageName = pkg.name.orEmpty(),
                    promotionId = pkg.promotionId,
                    price =
                        PriceState.create(
                            !pkg.isSubscription && pkg.isFree,
                            available = price?.let { PriceFormatter.toFormatInfo((it)) }),
                    priceCredits = pkg.priceCredits
                ),
                title = pkg.name,
                subtitle = pkg.describePackage(regionFilter, stringProvider),
                comparisonPrice = if (pkg.originalPriceStoreId != null && pkg.promotionType == "discount") {
                    // A struck-through original price is shown only for a "discount" promotion
                    // whose original store id is set and has an entry in the in-app price map;
                    // otherwise there is no comparison.
                    prices[pkg.originalPriceStoreId]?.let {
                        ComparisonPrice(
                            it.formatted,
                            true
                        )
                    }
                } else {
                    null
                },
                finePrint = group.disclaimer,
                billingCycle = billingPeriod,
                isSelected = false,
                promotion = pkg.getPackageBadge(stringProvider)
            )
        }.toMutableList()
        // An empty numberPackages list gives null, so the group has no number-package section.
        if (items.isEmpty()) {
            return null
        }
        return PackageSectionViewData(
            header = GroupHeader(group.getPackageTypeEmoji(), group.title.orEmpty(), group.subtitle.orEmpty()),
            items = items
        )
    }
}
