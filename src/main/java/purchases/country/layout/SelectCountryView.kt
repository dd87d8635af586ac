/*
 * Builds the country selection screen from a list scaffold driven by screenState, with a header
 * and one CountryListItemView per item, plus the skip-purchase bottom sheet when the state holds
 * one. Each row tap becomes a CountryClicked event carrying that item's name, code,
 * ID-verification flag, number group data and trial eligibility, sent to onScreenEvent. Sheet
 * events go separately to onSkipPurchaseBottomSheetEvent.
 */
package purchases.country.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.header.HeaderData
import app.header.HeaderView
import app.screenstate.ViewState
import app.purchases.skippurchase.SkipPurchaseBottomSheetEvent
import app.purchases.skippurchase.SkipPurchaseBottomSheetStateHandler
import app.purchases.skippurchase.SkipPurchaseState
import app.theme.AppDimens
import country.list.CountryListItemViewData
import country.list.CountryListEvent
import ui.listview.ListIndexScreenScaffold

/**
 * Shows the country selection screen with its header, list, and skip purchase bottom sheet.
 */
@Composable
internal fun SelectCountryView(
    headerViewData: HeaderData,
    screenState: ViewState<*>,
    skipPurchaseState: SkipPurchaseState,
    onScreenEvent: (CountryListEvent) -> Unit,
    onSkipPurchaseBottomSheetEvent: (SkipPurchaseBottomSheetEvent) -> Unit,

    ){
    // Items are keyed by countryName, so two entries with the same name would share a key.
    ListIndexScreenScaffold<CountryListItemViewData>(state = screenState, topPadding = AppDimens.spacing16, bottomPadding = AppDimens.spacing32, headerContent = {listState->
        Column {
            HeaderView(viewData =headerViewData , listState = listState)
        }
    }, itemKey = { item -> item.countryName }, itemContent = {item: CountryListItemViewData ->
        CountryListItemView(viewData = item, onClick = {
            onScreenEvent(CountryListEvent.CountryClicked(item.countryName, item.countryCode, item.isIdVerificationRequired, item.numberGroupViewData, item.trialEligibility))                })
    })
    // Copying bottomSheet into a local lets the null check smart-cast it for the handler call; the
    // sheet is composed only while the state holds one.
    val skipPurchaseBottomSheet = skipPurchaseState.bottomSheet
    if (skipPurchaseBottomSheet != null) {
        SkipPurchaseBottomSheetStateHandler(state = skipPurchaseBottomSheet, onEvent = onSkipPurchaseBottomSheetEvent)
    }
}
