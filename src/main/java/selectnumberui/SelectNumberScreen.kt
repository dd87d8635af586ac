/*
 * Shows the purchasable numbers in an indexed list scaffold under a header and, while one is
 * present, the skip-purchase bottom sheet. The generic ViewState is unwrapped so that a success
 * carries only the list of AvailableNumberItem the scaffold renders, while loading and error
 * states pass through unchanged. A tap on a row sends NumberClicked with that item through
 * onEvent, and sheet events go out separately through onSkipEvent.
 */
package selectnumberui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.header.HeaderData
import app.header.HeaderView
import app.purchases.capability.CapabilityRow
import app.purchases.skippurchase.SkipPurchaseBottomSheetEvent
import app.purchases.skippurchase.SkipPurchaseBottomSheetStateHandler
import app.purchases.skippurchase.SkipPurchaseState
import app.screenstate.ViewState
import app.theme.AppDimens
import app.theme.AppTheme
import numbers.AvailableNumberItem
import numbers.NumberListViewData
import numbers.NumberViewEvent
import ui.listview.BaseListItemView
import ui.listview.ListIndexScreenScaffold

/**
 * The number step of the purchase flow: the header, the available numbers with their
 * capabilities, and the skip-purchase sheet.
 */
@Composable
fun SelectNumberScreen(
    uiState: HeaderData,
    state: ViewState<*>,
    skipPurchaseState: SkipPurchaseState,
    onEvent: (NumberViewEvent) -> Unit,
    onSkipEvent: (SkipPurchaseBottomSheetEvent) -> Unit,
) {
    // The list shows the numbers of a loaded NumberListViewData.
    val listState = when (state) {
        is ViewState.SuccessState<*> -> ViewState.SuccessState((state.viewData as NumberListViewData).numbers)
        else -> state
    }
    // Each row's identity is item.number, so numbers should not repeat in one list; the header
    // receives the scaffold's own LazyListState rather than a separate one.
    ListIndexScreenScaffold<AvailableNumberItem>(
        state = listState,
        headerContent = { lazyListState -> HeaderView(viewData = uiState, listState = lazyListState) },
        topPadding = AppDimens.verticalSpacing,
        bottomPadding = AppDimens.verticalSpacing,
        itemKey = { item -> item.number },
        itemContent = { item ->
        BaseListItemView(onClick = { onEvent(NumberViewEvent.NumberClicked(item)) }) {
            // The display form of the number sits above its capability row, with the standard
            // vertical spacing between them.
            Column {
                Text(text = item.displayNumber, style = AppTheme.typography.body, color = AppTheme.colors.textPrimary)
                Spacer(Modifier.height(AppDimens.verticalSpacing))
                CapabilityRow(capabilities = item.capabilities)
            }
        }
    },
    )

    // Copied to a local so the null check smart-casts it; while the state holds no sheet, the
    // sheet leaves composition.
    val skipPurchaseBottomSheet = skipPurchaseState.bottomSheet
    if (skipPurchaseBottomSheet != null) {
        SkipPurchaseBottomSheetStateHandler(state = skipPurchaseBottomSheet, onEvent = onSkipEvent)
    }
}
