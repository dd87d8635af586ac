/*
 * Derives store ids, a billing period, description text and a promotional badge from a
 * NumberPackage. getStoreIds collects the product ids whose store prices must be fetched. The text
 * helpers build their strings through the given Formatter2.
 */
package app.billing2

import app.callbacks2.Formatter2
import app.purchases.capability.CountryCapabilities
import com.alleren.base.repository.http.entities.NumberPackage
import com.alleren.release.R
import packages.BillingPeriod
import packages.SectionTitle

/**
 * Keeps the four ids in this fixed order and drops null and blank ones, but keeps duplicates, so
 * two fields sharing an id give that id twice.
 */
fun NumberPackage.getStoreIds(): List<String> {
    return listOfNotNull(
        storeId,
        originalPriceStoreId,
        discountPriceStoreId,
        restorePriceStoreId
    )
        .filter { it.isNotBlank() }
}

fun NumberPackage.getBillingCycle(): BillingPeriod {
    // Every subscription is treated as monthly and every other package as one-time, so YEARLY
    // never comes from here.
    return if (isSubscription) {
        BillingPeriod.MONTHLY
    } else {
        BillingPeriod.ONE_TIME
    }
}

fun NumberPackage.describePackage(numberCapabilities: CountryCapabilities, stringProvider: Formatter2): String {
    // On-demand packages ignore capabilities and show only their value. For other packages only
    // voice and mms choose the text, so an sms-only set gives an empty string.
    return if (isOnDemand) {
        stringProvider.format(R.string.phonePackageInfoOnDemandLocalCurrency, value)
    } else if (numberCapabilities.voice && numberCapabilities.mms) {
        stringProvider.format(R.string.phonePackageInfoPrepaid, numVoice, numText)
    } else if (numberCapabilities.mms) {
        stringProvider.format(R.string.phonePackageInfoPrepaidSMSOnly, numText)
    } else if (numberCapabilities.voice) {
        stringProvider.format(R.string.phonePackageInfoPrepaidVoiceOnly, numVoice)
    } else {
        ""
    }
}

fun NumberPackage.getPackageBadge(stringProvider: Formatter2): SectionTitle? {
    // Promotions take priority over tags, and bonus over discount. Null tags count as empty, so a
    // package tagged both popular and best_value gets only the popular badge.
    return if (promotionType == "bonus") {
        SectionTitle.SecondaryTitle(stringProvider.format(R.string.numberPackageAdditionalValue, promotionPercentage))
    } else if (promotionType == "discount") {
        SectionTitle.TertiaryTitle(stringProvider.format(R.string.packagePercentageOff, promotionPercentage))
    } else if ((tags ?: emptyList()).contains("popular")) {
        SectionTitle.AccentTitle(stringProvider.format(R.string.creditsTagMostPopular))
    } else if ((tags ?: emptyList()).contains("best_value")) {
        SectionTitle.PrimaryTitle(stringProvider.format(R.string.creditsTagBestValue))
    } else {
        null
    }
}
