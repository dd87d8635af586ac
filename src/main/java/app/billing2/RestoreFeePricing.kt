/*
 * Works out the compare-at price, displayed price and restore fee for a number package from store
 * prices keyed by store id. The extension looks up the prices, and createRestoreFeeDiscountPricing
 * does the arithmetic.
 */
package app.billing2

import com.alleren.base.repository.http.entities.NumberPackage

fun NumberPackage.getRestoreFeeDiscountPricing(
    billingPrices: Map<String?, StorePrice>,
): RestoreFeeDiscountPricing? {
    // If the original or the base store price is missing, no pricing is produced at all.
    val originalPriceMicros = billingPrices[originalPriceStoreId]?.amountMicros ?: return null
    val storePriceMicros = billingPrices[storeId]?.amountMicros ?: return null
    // A blank or unknown discount id gives null here rather than aborting the whole result.
    val discountPriceMicros = discountPriceStoreId
        ?.takeIf { it.isNotBlank() }
        ?.let { billingPrices[it] }
        ?.amountMicros
    val restorePriceMicros = restorePriceStoreId
        ?.takeIf { it.isNotBlank() }
        ?.let { billingPrices[it] }
        ?.amountMicros

    return createRestoreFeeDiscountPricing(
        originalPriceMicros = originalPriceMicros,
        discountPriceMicros = discountPriceMicros,
        restorePriceMicros = restorePriceMicros,
        storePriceMicros = storePriceMicros,
    )
}

internal fun createRestoreFeeDiscountPricing(
    originalPriceMicros: Long,
    discountPriceMicros: Long?,
    restorePriceMicros: Long?,
    storePriceMicros: Long,
): RestoreFeeDiscountPricing {
    // A compare-at price appears only with a discount, and it is the restore price when one
    // exists, otherwise the original price.
    val compareAtPriceMicros = when {
        discountPriceMicros == null -> null
        restorePriceMicros == null -> originalPriceMicros
        else -> restorePriceMicros
    }
    val displayedPriceMicros = discountPriceMicros ?: originalPriceMicros
    // With a store price of 5_000_000, a discount of 3_000_000 and any restore price, the fee is
    // 2_000_000. A difference of zero or less gives null.
    val restoreFeeAmountMicros = if (restorePriceMicros == null) {
        null
    } else {
        (storePriceMicros - displayedPriceMicros).takeIf { it > 0 }
    }

    return RestoreFeeDiscountPricing(
        compareAtPriceMicros = compareAtPriceMicros,
        displayedPriceMicros = displayedPriceMicros,
        restoreFeeAmountMicros = restoreFeeAmountMicros,
    )
}
