/*
 * Draws a number-information header from one ViewState: an optional pill, a country capability
 * row, then title and body text, separated by fixed gaps. Every part goes through StatefulContent,
 * which takes the state, a loading placeholder lambda and a content lambda. The capability row
 * gets its own state, derived from the screen state, so that it can reuse the same loading and
 * error handling.
 */
package app.numberinfo.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import packages.view.NumberInformationScreenData
import app.placeholder.LoadingPlaceholder
import app.purchases.capability.CapabilityRow
import app.purchases.capability.CountryCapabilities
import app.screenstate.StatefulContent
import app.screenstate.ViewState
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.common.UiText
import pills.Pill

@Composable
fun NumberInformationHeaderView(
    screenState: ViewState<NumberInformationScreenData>,
) {
    PillLabel(viewState = screenState)
    // Loading and error states pass through unchanged. A success state is rewrapped around only
    // its countryCapabilities, so Success(data) becomes Success(data.countryCapabilities). Any
    // other ViewState subtype falls back to LoadingState.
    Capabilities(
        viewState = when (screenState) {
            is ViewState.LoadingState, is ViewState.ErrorState -> screenState
            is ViewState.SuccessState -> ViewState.SuccessState(screenState.viewData.countryCapabilities)
            else -> ViewState.LoadingState
        }
    )
    // This gap is drawn in every state, including while the sections above still show
    // placeholders.
    Spacer(
        modifier = Modifier.height(AppDimens.sectionGap)
    )
    NumberInformation(viewState = screenState)
    Spacer(
        modifier = Modifier.height(AppDimens.largeGap)
    )
}

@Composable
private fun Capabilities(viewState: ViewState<CountryCapabilities>) {
    StatefulContent(
        viewState,
        {
            // While loading, this placeholder takes the capability row's slot at icon size.
            LoadingPlaceholder(
                Modifier
                    .width(AppDimens.iconSize)
                    .height(AppDimens.iconHeight)
            )
        },
        { viewData: CountryCapabilities ->
            CapabilityRow(viewData)
        },
    )
}

/**
 * Title and body read the same state through two separate StatefulContent calls. Each call has its
 * own placeholder, sized to its own text slot.
 */
@Composable
private fun NumberInformation(viewState: ViewState<NumberInformationScreenData>) {
    StatefulContent(
        viewState,
        {
            LoadingPlaceholder(
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.titlePlaceholderHeight)
            )
        },
        { viewData: NumberInformationScreenData ->
            Text(
                text = viewData.title,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodySmall,
            )
        },
    )
    // This gap sits outside both StatefulContent calls, so it stays between title and body in
    // every state.
    Spacer(
        modifier = Modifier.height(AppDimens.sectionGap)
    )
    StatefulContent(
        viewState,
        {
            LoadingPlaceholder(
                Modifier
                    .fillMaxWidth()
                    .height(AppDimens.bodyPlaceholderHeight)
            )
        },
        { viewData: NumberInformationScreenData ->
            Text(
                text = viewData.body,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.onSurface,
                style = AppTheme.typography.bodyMedium,
            )
        },
    )
}

/**
 * The loading lambda is empty, so the pill reserves no space until data arrives.
 */
@Composable
private fun PillLabel(viewState: ViewState<NumberInformationScreenData>) {
    StatefulContent(
        viewState,
        {},
        { viewData: NumberInformationScreenData ->
            val pillText: UiText? = viewData.pillText
            // The trailing spacer sits inside this check, so a null pillText leaves neither a pill
            // nor a gap.
            if (pillText != null) {
                Pill(
                    text = pillText.asString(),
                    colors = AppTheme.colors.primary,
                    labelColor = AppTheme.colors.onPrimary,
                )
                Spacer(
                    modifier = Modifier.height(AppDimens.largeGap)
                )
            }
        },
    )
}
