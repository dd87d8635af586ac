package app.purchases.skippurchase

/**
 * The skip-purchase sheet of a purchase-flow screen: shown while [bottomSheet] is set.
 */
data class SkipPurchaseState(
    val bottomSheet: SkipPurchaseBottomSheetViewData? = null,
)
