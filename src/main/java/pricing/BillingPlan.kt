package pricing

import app.ui.common.UiText
import packages.BillingPeriod

/**
 * One row of the change-billing-cycle sheet: the cycle, its texts, the saving against the current
 * cycle in percent (null when none) and whether it is the current cycle.
 */
data class BillingPlan(
    val cycle: BillingPeriod,
    val title: UiText,
    val subtitle: UiText,
    val price: UiText,
    val discountPercent: Int?,
    val isCurrent: Boolean,
)
