package app.purchases.numbergroup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.theme.AppDimens
import pu.NumberGroupItem
import pu.NumberGroupSelection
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
    screenState: ViewState<NumberGroupItem>,
    skipPurchaseState: SkipPurchaseState,
    onScreenEvent: (NumberGroupSelection) -> Unit,
    onSkipPurchaseBottomSheetEvent: (SkipPurchaseBottomSheetEvent) -> Unit,
) {
    val horizontalPadding = AppDimens.horizontalPadding
    ListIndexScreenScaffold(
        horizontalPadding = horizontalPadding,
        verticalPadding = AppDimens.verticalSpacing,
        state = screenState,
        listContent = { listState -> HeaderView(viewData = headerViewData, listState = listState) },
    ) { _, item ->
        val onNumberGroupClicked =
            remember(
                onScreenEvent,
                item,
            ) {
                {
                    // The selected flag is passed as the item had it when the row was drawn, not a
                    // toggled value; the screen event receiver decides what a tap on an already
                    // selected group means.
                    onScreenEvent(
                        NumberGroupSelection.Item(
                            id = item.id,
                            number = item.number,
                            name = item.name,
                            selected = item.selected,
                        ),
                    )
                }
            }

        NumberGroupListItemView(
            viewData = item,
            onClick = onNumberGroupClicked,
        )
    }

    val skipPurchaseBottomSheetPresentable = skipPurchaseState.bottomSheet
    // The bottom sheet is composed only while the skip-purchase state holds one; when it turns
    // null the handler leaves the composition.
    if (skipPurchaseBottomSheetPresentable != null) {
        SkipPurchaseBottomSheetStateHandler(
            state = skipPurchaseBottomSheetPresentable,
            onEvent = onSkipPurchaseBottomSheetEvent,
        )
    }
}
