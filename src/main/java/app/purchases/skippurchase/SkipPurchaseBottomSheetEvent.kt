/*
 * A closed set of sheet outcomes, each a data object, so a when over them is exhaustive and needs
 * no fields.
 */
package app.purchases.skippurchase

/**
 * What the user did on the skip-purchase sheet: leave the flow, keep buying, or close the sheet.
 */
sealed class SkipPurchaseBottomSheetEvent {
    data object SkipClicked : SkipPurchaseBottomSheetEvent()
    data object ContinueClicked : SkipPurchaseBottomSheetEvent()
    data object Dismiss : SkipPurchaseBottomSheetEvent()
}
