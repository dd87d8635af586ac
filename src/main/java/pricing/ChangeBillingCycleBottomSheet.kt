/*
 * Renders the change-billing-cycle bottom sheet. Based on ChangeBillingCycleState it shows one of
 * three views: a success view, an error view, or a list of selectable plans with a submit button.
 * Every user action leaves as a ChangeBillingCycleEvent through onEvent, and the caller owns the
 * state and updates it. The state handler wraps the caller's callback so that Dismiss first hides
 * the sheet and only then reaches the caller. Plan rows that have no pill get an invisible
 * placeholder so they keep the same height as rows that do.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package pricing

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import app.resources.DrawableRes
import app.resources.StringRes
import app.ui.common.ScreenState
import components.BottomSheet
import components.LegacyLoadingSpinner
import app.ui.button.Button
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

// region main content (plan + success + error)

@Composable
internal fun ChangeBillingCycleContent(
    state: ChangeBillingCycleState,
    onEvent: (ChangeBillingCycleEvent) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The order of the branches matters: when dismissRequested and showError are both true,
        // the success view wins.
        when {
            // The success view replaces the plan list until the caller clears dismissRequested.
            state.dismissRequested -> SuccessContent(onEvent = onEvent)
            state.showError -> ErrorContent(onEvent = onEvent)
            else -> PlanContent(state = state, onEvent = onEvent)
        }
    }
}

@Composable
private fun ColumnScope.ErrorContent(onEvent: (ChangeBillingCycleEvent) -> Unit) {
    // The error and success views use the same layout and differ only in icon, strings and button
    // event.
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    Image(
        painter = painterResource(DrawableRes.AlertRed),
        contentDescription = stringResource(StringRes.ChangeBillingCycleErrorTitle),
        modifier = Modifier.align(Alignment.CenterHorizontally),
    )
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    Text(
        text = stringResource(StringRes.ChangeBillingCycleErrorTitle),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.title,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    Text(
        text = stringResource(StringRes.ChangeBillingCycleErrorBody),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.body,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    // Retry only emits an event; the error view stays until the caller clears showError.
    Button(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(StringRes.ChangeBillingCycleTryAgain),
        onClick = { onEvent(ChangeBillingCycleEvent.Retry) },
    )
}

@Composable
private fun ColumnScope.SuccessContent(onEvent: (ChangeBillingCycleEvent) -> Unit) {
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    Image(
        painter = painterResource(DrawableRes.CheckGreen),
        contentDescription = stringResource(StringRes.ChangeBillingCycleSuccessTitle),
        modifier = Modifier.align(Alignment.CenterHorizontally),
    )
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    Text(
        text = stringResource(StringRes.ChangeBillingCycleSuccessTitle),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.title,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    Text(
        text = stringResource(StringRes.ChangeBillingCycleSuccessBody),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.body,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    // OK sends the same Dismiss event that BottomSheet's onDismiss sends, so both ways of closing
    // go through handleEvent.
    Button(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(StringRes.Ok),
        onClick = { onEvent(ChangeBillingCycleEvent.Dismiss) },
    )
}

@Composable
private fun ColumnScope.PlanContent(
    state: ChangeBillingCycleState,
    onEvent: (ChangeBillingCycleEvent) -> Unit,
) {
    Text(
        text = stringResource(StringRes.ChangeBillingCycleTitle),
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.title,
        textAlign = TextAlign.Center,
    )
    // The title and the submit button stay in place in every screen state; only the middle area
    // switches between the spinner and the list.
    Spacer(modifier = Modifier.height(AppDimens.headerSpacing))
    // While loading, the list is replaced by a spinner, but the submit label below is still
    // computed from state.plans.
    if (state.screenState is ScreenState.Loading) {
        Box(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .padding(vertical = AppDimens.loadingPadding),
            contentAlignment = Alignment.Center,
        ) {
            LegacyLoadingSpinner()
        }
    } else {
        // The same non-filling weight lets a long plan list scroll inside the sheet while the
        // button stays fixed below it.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
        ) {
            // A row counts as selected when its cycle equals selectedCycle, so several plans
            // sharing a cycle would all be highlighted together.
            state.plans.forEach { plan ->
                PlanRow(
                    plan = plan,
                    selected = plan.cycle == state.selectedCycle,
                    onClick = { onEvent(ChangeBillingCycleEvent.SelectCycle(plan.cycle)) },
                )
            }
        }
    }
    Spacer(modifier = Modifier.height(AppDimens.sectionSpacing))
    // The current plan is excluded. For example, with monthly as the current plan and yearly as
    // another plan, selecting yearly gives a "change to" label with yearly's title, while
    // selecting monthly leaves selectedPlan null.
    val selectedPlan = state.plans.firstOrNull { it.cycle == state.selectedCycle && !it.isCurrent }
    // When selectedPlan is null, whether nothing matches or the current plan is selected, the
    // label falls back to the no-changes string.
    val submitLabel = selectedPlan?.title?.let { title ->
        stringResource(StringRes.ChangeBillingCycleChangeTo, title.asString())
    } ?: stringResource(StringRes.ChangeBillingCycleNoChanges)
    // Enabled comes from isSubmitEnabled, not from selectedPlan, so the label and the enabled
    // state are decided independently.
    Button(
        modifier = Modifier.fillMaxWidth(),
        text = submitLabel,
        enabled = state.isSubmitEnabled,
        onClick = { onEvent(ChangeBillingCycleEvent.Confirm) },
    )
}
// endregion

// region Ui pieces

@Composable
private fun PlanRow(
    plan: BillingPlan,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable so that both the fill and the press feedback
    // follow the card shape. padding comes last so it spaces the content inside the border and the
    // click area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.card)
            .background(AppTheme.colors.background)
            .border(
                width = if (selected) 2.dp else 1.dp,
                color = if (selected) AppTheme.colors.primary else AppTheme.colors.outline,
                shape = AppShapes.card,
            )
            .clickable(onClick = onClick)
            .padding(AppDimens.sectionSpacing),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted text column takes all spare width, which pushes the price block to the end
        // of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = plan.title.asString(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.subtitle,
            )
            Text(
                text = plan.subtitle.asString(),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body,
            )
        }
        PlanPriceAndPill(plan)
    }
}

@Composable
private fun PlanPriceAndPill(plan: BillingPlan) {
    // The current-plan pill takes precedence, so a current plan that also has a discount shows
    // only the current pill. A discount of 20 becomes the argument "20%".
    val pillText = when {
        plan.isCurrent -> stringResource(StringRes.ChangeBillingCycleCurrent)
        plan.discountPercent != null -> stringResource(StringRes.ChangeBillingCycleSave, "${plan.discountPercent}%")
        else -> null
    }
    if (pillText != null) {
        Column(horizontalAlignment = Alignment.End) {
            PlanPrice(plan)
            // Only the current pill is drawn as selected (primary fill); a discount pill uses the
            // half-transparent accent colour.
            PlanPill(text = pillText, selected = plan.isCurrent)
        }
    } else {
        Box(contentAlignment = Alignment.CenterEnd) {
            // Invisible price with a blank pill keeps the height of rows that show a pill
            Column(
                modifier = Modifier.alpha(0f),
                horizontalAlignment = Alignment.End,
            ) {
                PlanPrice(plan)
                // A single space gives the hidden pill a full line of text plus its padding, so
                // the placeholder is as tall as a real pill.
                PlanPill(text = " ", selected = false)
            }
            // The visible price is centred vertically within the placeholder's height, instead of
            // sitting at the top as it does above a pill.
            PlanPrice(plan)
        }
    }
}

@Composable
private fun PlanPrice(plan: BillingPlan, modifier: Modifier = Modifier) {
    Text(
        text = plan.price.asString(),
        modifier = modifier,
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.price,
    )
}

@Composable
private fun PlanPill(text: String, selected: Boolean) {
    // The selected pill is filled with primary and uses background-coloured text; the unselected
    // pill is tinted accent and uses primary text.
    val pillColor = if (selected) AppTheme.colors.primary else AppTheme.colors.accent.copy(alpha = 0.5f)
    Text(
        text = text,
        modifier = Modifier
            .padding(top = AppDimens.pillPadding)
            .clip(AppShapes.pill)
            .background(color = pillColor)
            .padding(horizontal = AppDimens.itemSpacing, vertical = AppDimens.pillPadding),
        color = if (selected) AppTheme.colors.background else AppTheme.colors.primary,
        style = AppTheme.typography.label,
    )
}
// endregion

@Composable
internal fun ChangeBillingCycleBottomSheetStateHandler(
    state: ChangeBillingCycleState,
    onEvent: (ChangeBillingCycleEvent) -> Unit,
) {
    // This scope outlives recompositions and runs hide() for Dismiss events in handleEvent.
    val scope = rememberCoroutineScope()
    // With skipPartiallyExpanded set, the sheet opens fully and hide() goes straight to hidden,
    // with no half-open state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ChangeBillingCycleBottomSheet(
        state = state,
        sheetState = sheetState,
        onEvent = { event ->
            handleEvent(scope, onEvent, sheetState, event)
        },
    )
}

/**
 * When this is called directly, it uses a default sheet state and passes onEvent through
 * unchanged, so Dismiss is not delayed until hiding finishes. The state handler adds that delay.
 */
@Composable
internal fun ChangeBillingCycleBottomSheet(
    state: ChangeBillingCycleState,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onEvent: (ChangeBillingCycleEvent) -> Unit,
) {
    BottomSheet(
        sheetState = sheetState,
        containerColor = AppTheme.colors.background,
        onDismiss = { onEvent(ChangeBillingCycleEvent.Dismiss) },
        content = { ChangeBillingCycleContent(state, onEvent) },
    )
}

/**
 * This is a plain function rather than a composable because it runs from click and dismiss
 * lambdas. That is why it takes an already remembered scope and sheet state.
 */
private fun handleEvent(
    scope: CoroutineScope,
    onEvent: (ChangeBillingCycleEvent) -> Unit,
    sheetState: SheetState,
    event: ChangeBillingCycleEvent,
) {
    // Dismiss closes the sheet first and is forwarded once hiding has finished
    if (event == ChangeBillingCycleEvent.Dismiss) {
        // invokeOnCompletion runs on success and on cancellation alike, so Dismiss reaches the caller
        // even if hide() is interrupted, for example when the scope leaves composition.
        scope.launch { sheetState.hide() }.invokeOnCompletion { onEvent(event) }
    } else {
        // All events other than Dismiss are forwarded at once with no sheet animation.
        onEvent(event)
    }
}
