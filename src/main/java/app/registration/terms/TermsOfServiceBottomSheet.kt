/*
 * Renders a terms-of-service consent bottom sheet and passes every user action out as a
 * ConsentSheetEvent instead of handling it here. TermsOfServiceBottomSheetStateHandler owns the
 * sheet state and a coroutine scope, wraps the caller's callback, and hands both to
 * TermsOfServiceBottomSheet, which hosts the content in a BottomSheet. The content resolves each
 * StringResource to text and maps the two links, the checkbox and the button to their events. The
 * checkbox value belongs to the caller: it arrives as checked and changes only when the caller
 * feeds back the value carried by MarketingConsentChanged.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.registration.terms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.foundation.Image
import org.jetbrains.compose.resources.painterResource
import app.resources.Res
import app.resources.AllerenLogo
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme
import app.ui.extensions.stringResource
import app.ui.extensions.testTagButton
import app.buttons.style.SecondaryButtonStyle
import components.BottomSheet
import app.ui.button.Button
import ui.linktext.TextLinkData
import kotlinx.coroutines.launch

/**
 * Stateless labelled checkbox inside a rounded, padded background with wider start padding; a
 * toggle only calls onCheckedChange, so what is drawn is whatever checked value the caller passes
 * on the next composition.
 */
@Composable
fun ConsentCheckbox(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppShapes.rounded)
            .background(AppTheme.colors.background)
            .padding(
                start = AppDimens.spacingLarge,
                end = AppDimens.spacingMedium,
                top = AppDimens.spacingMedium,
                bottom = AppDimens.spacingMedium
            )
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = checked,
                onCheckedChange = onCheckedChange,
                colors = CheckboxDefaults.colors(
                    checkedColor = AppTheme.colors.accent,
                    uncheckedColor = AppTheme.colors.accent
                )
            )
            Text(text, color = AppTheme.colors.text, style = AppTheme.typography.body)
        }
    }
}

@Composable
fun TermsOfServiceBottomSheet(
    data: TermsOfServiceBottomSheetViewData,
    checked: Boolean,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onEvent: (ConsentSheetEvent) -> Unit
) {
    // The sheet's dismiss callback becomes a Dismiss event; the default sheet state does not skip
    // the partially expanded stop, unlike the one the state handler supplies.
    BottomSheet(sheetState = sheetState,
        containerColor = AppTheme.colors.sheetBackground,
        onDismiss = { onEvent(ConsentSheetEvent.Dismiss) }) {
        TermsOfServiceBottomSheetContent(data, onEvent, checked)
    }
}

@Composable
private fun TermsOfServiceBottomSheetContent(
    data: TermsOfServiceBottomSheetViewData,
    onEvent: (ConsentSheetEvent) -> Unit,
    checked: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Image(
            painter = painterResource(Res.drawable.AllerenLogo),
            contentDescription = "App Logo",
            modifier = Modifier
                .testTag("App Logo")
                .align(Alignment.CenterHorizontally)
                .padding(top = AppDimens.spacingMedium)
                .padding(bottom = AppDimens.spacingSmall)
        )

        TermsDisclaimer(
            Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()),
            stringResource(data.description),
            stringResource(data.subDescription),
            listOf(
                TextLinkData(
                    linkText = stringResource(data.termsOfServiceText),
                    linkAction = { onEvent(ConsentSheetEvent.TermsOfServiceClicked) }
                ),
                TextLinkData(
                    linkText = stringResource(data.privacyPolicyText),
                    linkAction = { onEvent(ConsentSheetEvent.PrivacyPolicyClicked) }
                )
            )
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingMedium))

        ConsentCheckbox(
            text = stringResource(data.agreementText),
            checked = checked,
            onCheckedChange = { onEvent(ConsentSheetEvent.MarketingConsentChanged(it)) },
            modifier = Modifier.testTag(stringResource(data.agreementText))
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingMedium))

        // Tagged with the localized button text, so a test lookup by this tag also changes with
        // the language.
        Button(modifier = Modifier.testTagButton(stringResource(data.agreeButtonText)),
            style = SecondaryButtonStyle,
            text = stringResource(data.agreeButtonText),
            onClick = { onEvent(ConsentSheetEvent.AcceptClicked) })
    }
}

@Composable
fun TermsOfServiceBottomSheetStateHandler(
    viewData: TermsOfServiceBottomSheetViewData,
    checked: Boolean,
    onEvent: (ConsentSheetEvent) -> Unit
) {
    val composableScope = rememberCoroutineScope()
    // skipPartiallyExpanded = true removes the half-height stop, so hide() takes the sheet
    // straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Events that close the sheet are forwarded once the hide animation has finished.
    fun handleEvent(event: ConsentSheetEvent) {
        // invokeOnCompletion runs when the hide job ends for any reason, including cancellation
        // when the scope leaves the composition, so a closing event is still forwarded; other
        // events go through at once.
        if (event.closesSheet) composableScope.launch { sheetState.hide() }.invokeOnCompletion { onEvent(event) }
        else onEvent(event)

    }

    TermsOfServiceBottomSheet(
        data = viewData,
        checked = checked,
        sheetState = sheetState,
        onEvent = ::handleEvent
    )
}
