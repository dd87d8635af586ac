/*
 * Builds the region step as an indexed list. The incoming view state is narrowed to the list of
 * area codes, and the header may carry a search field. Each row reports a tap, and the
 * skip-purchase sheet is drawn over the list while its state has one. All user input leaves as
 * events: list and search actions go to onScreenEvent as SelectRegionEvent values, and sheet
 * actions go to onSkipPurchaseScreenEvent. searchQuery is passed straight to the search field as
 * its text, so the shown query always comes from the caller.
 */
package app.region.layout

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.components.inputfield.SearchInputField
import app.header.HeaderData
import app.header.HeaderView
import app.purchases.skippurchase.SkipPurchaseBottomSheetEvent
import app.purchases.skippurchase.SkipPurchaseBottomSheetStateHandler
import app.purchases.skippurchase.SkipPurchaseState
import app.screenstate.ViewState
import app.theme.AppDimens
import app.theme.AppTheme
import model.CountryAreaCode
import model.CountryAreaCodes
import regionselection.SelectRegionEvent
import ui.listview.BaseListItemView
import ui.listview.ListIndexScreenScaffold

/**
 * The region step of the purchase flow: the header (with a place search when the country offers
 * one), the country's area codes, and the skip-purchase sheet.
 */
@Composable
fun SelectRegionView(
    header: HeaderData,
    searchQuery: String,
    viewState: ViewState<*>,
    skipPurchaseState: SkipPurchaseState,
    onScreenEvent: (SelectRegionEvent) -> Unit,
    onSkipPurchaseScreenEvent: (SkipPurchaseBottomSheetEvent) -> Unit,
) {
    // The list shows the area codes of a loaded CountryAreaCodes.
    val listState = when (viewState) {
        is ViewState.SuccessState<*> -> ViewState.SuccessState((viewState.viewData as CountryAreaCodes).areaCodes)
        else -> viewState
    }
    // Non-success states (loading, error and the rest) reach the scaffold unchanged, and only a
    // success state is rewrapped around the areaCodes list. Its viewData must be a
    // CountryAreaCodes, otherwise the cast throws ClassCastException while composing.
    ListIndexScreenScaffold<CountryAreaCode>(
        state = listState,
        headerContent = { lazyListState ->
            HeaderView(
                viewData = header,
                listState = lazyListState,
                content = (header as? HeaderData.Search)?.let { search ->
                    {
                        // The search field exists only when the header is HeaderData.Search. For
                        // any other header the as? cast gives null, so HeaderView gets no content.
                        // Each edit sends ValueChanged with the new text, and the field's action
                        // sends SearchClick.
                        SearchInputField(
                            inputText = searchQuery,
                            placeholderText = search.searchPlaceholder.asString(),
                            onTextUpdate = { onScreenEvent(SelectRegionEvent.ValueChanged(it)) },
                            onAction = { onScreenEvent(SelectRegionEvent.SearchClick) },
                        )
                    }
                },
            )
        },
        topPadding = AppDimens.verticalSpacing,
        bottomPadding = AppDimens.verticalSpacing,
        itemKey = { areaCode -> areaCode.name + areaCode.prefix },
        itemContent = { areaCode ->
        BaseListItemView(onClick = { onScreenEvent(SelectRegionEvent.AreaCodeSelected(areaCode.prefix, areaCode.name)) }) {
            // The list key joins name and prefix with nothing between them, so name "North" with
            // prefix "123" gives key "North123", and this row reads "North (123)". A tap reports
            // the prefix first, then the name.
            Text(text = "${areaCode.name} (${areaCode.prefix})", style = AppTheme.typography.body, color = AppTheme.colors.textPrimary)
        }
    },
    )

    val skipPurchaseBottomSheet = skipPurchaseState.bottomSheet
    // The sheet handler is composed only while skipPurchaseState.bottomSheet is non-null, so
    // clearing that field removes the sheet from composition.
    if (skipPurchaseBottomSheet != null) {
        SkipPurchaseBottomSheetStateHandler(state = skipPurchaseBottomSheet, onEvent = onSkipPurchaseScreenEvent)
    }
}
