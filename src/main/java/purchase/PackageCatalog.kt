/*
 * One suspending load that turns a number's area code, capabilities, country and service type,
 * plus an optional trial offer, into package sections ready to show.
 */
package purchase

import app.purchases.capability.CountryCapabilities
import app.trial.TrialEligibility2
import billing.packages.PackageSectionViewData
import network.result.ApiError
import network.result.Result

/**
 * Every package on sale for a number, grouped in sections (subscriptions, then one-time packages,
 * per package group) and priced by the store; implemented by app/numbers/purchase/NumberPackageCatalog.
 */
interface PackageCatalog {
    /**
     * trialOffer may be null; a failed load yields an ApiError instead of sections.
     */
    suspend fun loadPackages(
        areaCode: String,
        regionFilter: CountryCapabilities,
        countryCode: String,
        serviceType: String,
        trialOffer: TrialEligibility2?
    ): Result<List<PackageSectionViewData>, ApiError>
}
