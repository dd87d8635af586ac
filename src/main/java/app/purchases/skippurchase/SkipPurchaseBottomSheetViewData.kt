package app.purchases.skippurchase

import org.jetbrains.compose.resources.StringResource

/**
 * The sheet that asks whether to leave the purchase flow without a number. Every field has a
 * default, so a no-argument instance shows the standard copy.
 */
data class SkipPurchaseBottomSheetViewData(
    val title: StringResource = StringResource("skip_purchase_title"),
    val description: StringResource = StringResource("skip_purchase_description"),
    val skipButtonTitle: StringResource = StringResource("skip_purchase_confirm"),
    val continueButtonTitle: StringResource = StringResource("skip_purchase_continue"),
)
