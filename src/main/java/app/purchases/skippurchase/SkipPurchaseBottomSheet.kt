/*
 * Draws the skip-purchase confirmation as a modal sheet and turns its two buttons into
 * SkipPurchaseBottomSheetEvents. A button press animates the sheet closed and reports its event
 * only after that hide coroutine ends. A dismiss reports Dismiss at once without another hide.
 */
package app.purchases.skippurchase

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.buttons.style.SecondaryButtonStyle
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.button.Button
import app.ui.extensions.buttonTestTag
import app.ui.extensions.stringResource
import components.BottomSheet
import kotlinx.coroutines.launch

/**
 * Shows the skip-purchase sheet; the sheet slides away before the chosen event is reported.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SkipPurchaseBottomSheetStateHandler(
    state: SkipPurchaseBottomSheetViewData,
    onEvent: (SkipPurchaseBottomSheetEvent) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open fully and hide in one step, with no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // invokeOnCompletion runs when the hide job ends for any reason, including cancellation when
    // the composable leaves, so the event is still reported in that case.
    val hideThen: (SkipPurchaseBottomSheetEvent) -> Unit = { event ->
        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onEvent(event) }
    }
    // onDismiss does not go through hideThen, so Dismiss is reported straight away.
    BottomSheet(
        sheetState = sheetState,
        containerColor = AppTheme.colors.sheetBackground,
        onDismiss = { onEvent(SkipPurchaseBottomSheetEvent.Dismiss) },
    ) {
        AppTheme {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each text's test tag is its resolved string, so tests find elements by the same
                // localised text the user sees.
                Text(
                    modifier = Modifier.fillMaxWidth().testTag(stringResource(state.title)),
                    text = stringResource(state.title), style = AppTheme.typography.title,
                    color = AppTheme.colors.sheetText,
                )
                Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
                Text(
                    modifier = Modifier.fillMaxWidth().testTag(stringResource(state.description)),
                    text = stringResource(state.description), style = AppTheme.typography.body,
                    color = AppTheme.colors.sheetText,
                )
                Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
                // Continue comes first in the default style and skip uses the secondary style, so
                // staying in the purchase flow is the prominent choice.
                Button(
                    modifier = Modifier.fillMaxWidth().buttonTestTag(stringResource(state.continueButtonTitle)),
                    text = stringResource(state.continueButtonTitle),
                    onClick = { hideThen(SkipPurchaseBottomSheetEvent.ContinueClicked) },
                )
                Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
                Button(
                    modifier = Modifier.fillMaxWidth().buttonTestTag(stringResource(state.skipButtonTitle)),
                    text = stringResource(state.skipButtonTitle),
                    style = SecondaryButtonStyle,
                    onClick = { hideThen(SkipPurchaseBottomSheetEvent.SkipClicked) },
                )
            }
        }
    }
}
