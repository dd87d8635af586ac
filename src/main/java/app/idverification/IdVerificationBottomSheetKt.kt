/*
 * Renders the ID verification alert as a modal bottom sheet holding an emoji, a title, a
 * description and one button, centred in a full-width column. The handler owns the sheet state and
 * wraps the caller's callback. As a result, both the button and a dismissal first animate the
 * sheet closed and only then emit UnderstoodClicked or Dismiss. The inner composables only map
 * taps and dismissals to events.
 */
package app.idverification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.extensions.buttonTestTag
import app.ui.extensions.stringResource
import kotlinx.coroutines.launch
import components.BottomSheet
import app.ui.button.Button
import app.buttons.style.SecondaryButtonStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IdVerificationBottomSheetStateHandler(
    viewData: IdVerificationBottomSheetViewData,
    onEvent: (IdVerificationBottomSheetEvent) -> Unit,
) {
    // hide() is a suspending animation, so it needs a coroutine scope that is cancelled when this
    // composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // With the partially expanded state skipped, the sheet moves only between fully expanded and
    // hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // invokeOnCompletion also runs when the hide job is cancelled, so the caller still receives
    // the event if the scope ends mid-animation.
    IdVerificationBottomSheet(
        viewData = viewData,
        sheetState = sheetState,
        onEvent = { event ->
            // The event is forwarded only once the sheet has been hidden
            coroutineScope.launch { sheetState.hide() }.invokeOnCompletion { onEvent(event) }
        },
    )
}

/**
 * Called without a state, the sheet uses the default state, which keeps the partially expanded
 * stop. A dismissal reported by BottomSheet becomes a Dismiss event.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun IdVerificationBottomSheet(
    viewData: IdVerificationBottomSheetViewData,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onEvent: (IdVerificationBottomSheetEvent) -> Unit,
) =
    BottomSheet(
        sheetState = sheetState,
        containerColor = AppTheme.colors.sheetBackground,
        onDismiss = { onEvent(IdVerificationBottomSheetEvent.Dismiss) },
    ) {
        BottomSheetContent(viewData = viewData, onEvent = onEvent)
    }

@Composable
private fun BottomSheetContent(
    viewData: IdVerificationBottomSheetViewData,
    onEvent: (IdVerificationBottomSheetEvent) -> Unit,
) =
    AppTheme {
        // The body is wrapped in AppTheme before it reads AppTheme colours and typography.
        BottomSheetBody(viewData, onEvent)
    }

@Composable
private fun BottomSheetBody(
    viewData: IdVerificationBottomSheetViewData,
    onEvent: (IdVerificationBottomSheetEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The emoji string itself serves as the test tag, so tests find this node by its
        // character.
        Text(
            modifier = Modifier.testTag(viewData.emoji),
            text = viewData.emoji,
            style = AppTheme.typography.emoji,
            color = AppTheme.colors.sheetText,
        )
        Spacer(modifier = Modifier.height(AppDimens.headerSpacing))
        // The test tags here and below are the resolved strings, so they follow the current locale
        // and change whenever a text resource changes.
        Text(
            modifier = Modifier.fillMaxWidth().testTag(stringResource(viewData.title)),
            text = stringResource(viewData.title), style = AppTheme.typography.title,
            color = AppTheme.colors.sheetText,
        )
        Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
        Text(
            modifier = Modifier.fillMaxWidth().testTag(stringResource(viewData.description)),
            text = stringResource(viewData.description), style = AppTheme.typography.body,
            color = AppTheme.colors.sheetText,
        )
        Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
        // This emits UnderstoodClicked directly; the hide-then-forward delay comes only from the
        // callback the handler passes in.
        Button(
            modifier = Modifier.fillMaxWidth().buttonTestTag(stringResource(viewData.understoodButtonTitle)),
            text = stringResource(viewData.understoodButtonTitle),
            style = SecondaryButtonStyle,
            onClick = { onEvent(IdVerificationBottomSheetEvent.UnderstoodClicked) },
        )
    }
}
