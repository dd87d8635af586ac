/*
 * Renders the number group picker. A scaffold takes the list state and header, draws each group as
 * a row keyed by its id and turns a row click into one Select event. After the list, the
 * skip-purchase bottom sheet is composed only while the skip state holds one.
 */
package app.purchases.numbergroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.theme.AppDimens
import numbergroup.NumberGroupItem
import numbergroup.SelectNumberGroupEvent
import app.purchases.skippurchase.SkipPurchaseBottomSheetEvent
import app.purchases.skippurchase.SkipPurchaseBottomSheetStateHandler
import app.purchases.skippurchase.SkipPurchaseState
import app.header.HeaderData
import app.header.HeaderView
import ui.listview.ListIndexScreenScaffold
import app.screenstate.ViewState

/**
 * Screen listing the number groups to pick from, showing the skip-purchase bottom sheet when present.
 */
@Composable
fun SelectNumberGroupView(
    headerViewData: HeaderData,
    screenState: ViewState<List<NumberGroupItem>>,
    skipPurchaseState: SkipPurchaseState,
    onScreenEvent: (SelectNumberGroupEvent) -> Unit,
    onSkipPurchaseBottomSheetEvent: (SkipPurchaseBottomSheetEvent) -> Unit,
) {
    // Each row's click lambda is remembered against onScreenEvent and the item, so it is rebuilt
    // only when either changes. Keying rows by id lets the list keep per-row state when items
    // move.
    ListIndexScreenScaffold<NumberGroupItem>(
        topPadding = AppDimens.verticalSpacing,
        bottomPadding = AppDimens.verticalSpacing,
        state = screenState,
        headerContent = { listState -> HeaderView(viewData = headerViewData, listState = listState) },
        itemKey = { item -> item.id },
        itemContent = { item ->
        val onNumberGroupClicked =
            remember(
                onScreenEvent,
                item,
            ) {
                {
                    // A group without areas is a complete selection and goes straight to its
                    // numbers; the others ask for a region first.
                    onScreenEvent(
                        SelectNumberGroupEvent.Select(
                            numberGroupId = item.id,
                            isNumberGroupSelected = !item.hasAreas,
                            hasLocationSearch = item.hasLocationSearch,
                            isIdVerificationRequired = item.isIdVerificationRequired,
                        ),
                    )
                }
            }

        NumberGroupListItemView(
            viewData = item,
            onClick = onNumberGroupClicked,
        )
    },
    )

    // Copying the property into a local lets the null check below smart-cast it, which a property
    // read from another class may not allow.
    val skipPurchaseBottomSheetPresentable = skipPurchaseState.bottomSheet
    // With no sheet in the state nothing is composed here, so the sheet leaves the screen as soon
    // as the state drops it.
    if (skipPurchaseBottomSheetPresentable != null) {
        SkipPurchaseBottomSheetStateHandler(
            state = skipPurchaseBottomSheetPresentable,
            onEvent = onSkipPurchaseBottomSheetEvent,
        )
    }
}
