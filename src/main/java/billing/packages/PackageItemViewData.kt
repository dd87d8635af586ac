/*
 * Builds the two labels shown for one package in a list: a price label and a call-to-action label.
 * Both follow the same path: special cases are handled first, and then the formatted store price
 * is placed into a string resource chosen by billing period. The call-to-action label checks trial
 * eligibility before checking for a free price, so a trial offer is shown even on a free package.
 */
package billing.packages

import app.resources.Res
import app.resources.phone_package_cta
import app.resources.phone_package_one_time_price
import app.resources.phone_start_free_trial
import app.resources.phone_subscription_cta_price_per_month
import app.resources.phone_subscription_cta_price_per_week
import app.resources.phone_subscription_cta_price_per_year
import app.resources.phone_subscription_price_per_month
import app.resources.phone_subscription_price_per_week
import app.resources.phone_subscription_price_per_year
import app.resources.review_phone_package_buy_free
import app.resources.txt_free
import app.trial.TrialEligibility
import app.ui.common.UiText
import packages.BillingPeriod
import packages.SectionTitle

data class PackageItemViewData(
    val purchaseParameters: PurchaseParameters,
    val title: String,
    val subtitle:String,
    val comparisonPrice: ComparisonPrice? = null,
    val billingCycle: BillingPeriod,
    val isSelected: Boolean,
    val promotion: SectionTitle? = null,
    val finePrint: String? = null,
    val trialEligibility: TrialEligibility?=null
) {
    /**
     * A Free price maps to a plain free label. For example, Available with displayPrice "$4.99"
     * and MONTHLY gives the per-month resource, with "$4.99" after the empty first argument.
     */
    fun getPriceDisplay(): UiText {
        val price = purchaseParameters.price
        if (price == PriceState.Free) {
            return UiText.Resource(Res.string.txt_free)
        }

        // Unavailable formats to an empty string, so the period's resource is still chosen but
        // shows no amount.
        val priceValue = price.formatPriceState()
        return when (billingCycle) {
            BillingPeriod.WEEKLY -> UiText.Resource(
                Res.string.phone_subscription_price_per_week,
                "",
                priceValue
            )

            BillingPeriod.MONTHLY -> UiText.Resource(
                Res.string.phone_subscription_price_per_month,
                "",
                priceValue
            )

            BillingPeriod.ONE_TIME -> UiText.Resource(
                Res.string.phone_package_one_time_price,
                "",
                priceValue
            )

            BillingPeriod.YEARLY -> UiText.Resource(
                Res.string.phone_subscription_price_per_year,
                "",
                priceValue
            )
        }
    }
    /**
     * Uses the call-to-action resources rather than the plain price resources, and each billing
     * period maps to its own resource.
     */
    fun getTrialPriceDisplay(): UiText {
        if (trialEligibility != null) {
            // trialEligibility is a val, so it is smart-cast to non-null here; a 7-day trial
            // passes "7" as the argument.
            return UiText.Resource(Res.string.phone_start_free_trial, trialEligibility.days.toString())
        }
        // A free package with no trial gets the free-purchase label instead of a zero or empty
        // price.
        if(purchaseParameters.price==PriceState.Free) {
            return UiText.Resource(Res.string.review_phone_package_buy_free)
        }
        val priceValue = purchaseParameters.price.formatPriceState()
        return when (billingCycle) {
            BillingPeriod.WEEKLY -> UiText.Resource(
                Res.string.phone_subscription_cta_price_per_week,
                "",
                priceValue
            )

            BillingPeriod.MONTHLY -> UiText.Resource(
                Res.string.phone_subscription_cta_price_per_month,
                "",
                priceValue
            )

            BillingPeriod.ONE_TIME -> UiText.Resource(
                Res.string.phone_package_cta,
                "",
                priceValue
            )

            BillingPeriod.YEARLY -> UiText.Resource(
                Res.string.phone_subscription_cta_price_per_year,
                "",
                priceValue
            )
        }
    }
}
