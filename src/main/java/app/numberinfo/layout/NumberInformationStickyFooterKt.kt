/*
 * Renders the footer of the number information screen from a ViewState of PackageFooter, handing
 * StatefulContent a placeholder block of two divider bars and a block for the loaded data. The
 * loaded layout stacks an optional disclaimer, an optional call-to-action button and the
 * terms-and-privacy agreement line, each optional part followed by its own spacer. The
 * disclaimer's expanded state is not held here: the caller owns showAll and receives toggles
 * through onExpandedChange, while ExpandableText only remembers whether the collapsed text
 * overflowed.
 */
package app.numberinfo.layout

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.material3.HorizontalDivider as Divider
import packages.view.PackageFooter
import app.resources.ResourceDrawables
import app.resources.downArrow
import app.resources.upArrow
import app.screenstate.StatefulContent
import app.screenstate.ViewState
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.automationTag
import app.ui.extensions.stringResource as localizedString
import components.AgreementText
import org.jetbrains.compose.resources.painterResource
import app.ui.button.Button as AppButton
import app.buttons.style.PrimaryButtonStyle

/**
 * A composable that displays the footer section of the number information screen.
 */
@Composable
public fun NumberInformationStickyFooterView(
    modifier: Modifier,
    screenState: ViewState<PackageFooter>,
    showAll: Boolean,
    onExpandedChange: ((Boolean) -> Unit)? = null,
    onCallToActionClicked: () -> Unit,
    onTermsOfServiceClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
) {
    // Background and margins sit on the outer Column, so the placeholder and the loaded content
    // share them.
    Column(
        modifier = modifier
            .background(AppTheme.colors.background)
            .padding(horizontal = AppDimens.horizontalMargin, vertical = AppDimens.verticalMargin),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        StatefulContent(
            screenState,
            {
                // Placeholder bars: a full-width divider stretched to placeholderHeight, then a
                // narrower centred one, standing in for the footer's content.
                Divider(modifier = Modifier.fillMaxWidth().height(AppDimens.placeholderHeight))
                Spacer(modifier = Modifier.height(AppDimens.spacingSmall))
                Divider(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(AppDimens.placeholderWidth)
                        .height(AppDimens.placeholderSmallHeight),
                )
            },
            { viewData: PackageFooter ->
                // Renders the footer view based on the loaded viewData.
                viewData.disclaimer.takeUnless { it.isNullOrBlank() }?.let { disclaimer ->
                    FinePrintSection(disclaimer, showAll, onExpandedChange)
                    // The gap sits inside let, so a null or blank disclaimer leaves out both the
                    // text and its margin.
                    Spacer(modifier = Modifier.height(AppDimens.verticalMargin))
                }
                // A null callToAction removes the button and its spacer; the same asString() text
                // serves as both the label and the automation tag.
                viewData.callToAction?.let { callToAction ->
                    AppButton(
                        modifier = Modifier.fillMaxWidth().automationTag(callToAction.asString()),
                        style = PrimaryButtonStyle,
                        text = callToAction.asString(),
                        onClick = { onCallToActionClicked() },
                    )
                    Spacer(modifier = Modifier.height(AppDimens.spacingSmall))
                }
                // The three strings are joined with single spaces, so "Terms", "and" and "Privacy
                // Policy" become "Terms and Privacy Policy"; AgreementText also receives the two
                // titles on their own, alongside linkStyle and both click callbacks.
                val termsTitle = localizedString(viewData.termsTitle)
                val conjunction = localizedString(viewData.conjunction)
                val privacyPolicyTitle = localizedString(viewData.privacyPolicyTitle)
                // The link SpanStyle copies size, weight and family from labelMedium, so link text
                // matches the surrounding text except for its primary colour.
                AgreementText(
                    "$termsTitle $conjunction $privacyPolicyTitle",
                    localizedString(viewData.termsTitle),
                    localizedString(viewData.privacyPolicyTitle),
                    linkStyle = SpanStyle(
                        color = AppTheme.colors.primary,
                        fontSize = AppTheme.typography.labelMedium.fontSize,
                        fontWeight = AppTheme.typography.labelMedium.fontWeight,
                        fontFamily = AppTheme.typography.labelMedium.fontFamily,
                    ),
                    textStyle = AppTheme.typography.labelMedium,
                    color = AppTheme.colors.onBackground,
                    onTermsOfServiceClicked = onTermsOfServiceClicked,
                    onPrivacyPolicyClicked = onPrivacyPolicyClicked,
                )
            },
        )
    }
}

/**
 * Displays the fine print disclaimer with an optional expander when the text overflows.
 */
@Composable
private fun FinePrintSection(
    text: String,
    isExpanded: Boolean,
    onExpandedChange: ((Boolean) -> Unit)?,
) {
    // Wraps the nullable callback in a non-null lambda, so ExpandableText can always call it and a
    // null onExpandedChange simply ignores toggles.
    ExpandableText(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        isExpanded = isExpanded,
        onExpandedChange = { onExpandedChange?.invoke(it) },
    )
}

/**
 * Renders [text] and adds an expander button when the text is truncated or expanded.
 */
@Composable
private fun ExpandableText(
    modifier: Modifier = Modifier,
    text: String,
    isExpanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
) {
    // Updated from every text layout and remembered across recompositions; it starts false, so no
    // button shows before the first layout.
    var isTruncated by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.animateContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Collapsed shows at most three lines with an ellipsis, and expanded lifts the limit to
        // Int.MAX_VALUE. hasVisualOverflow is true only when lines were cut, so a two-line text
        // never gets the button.
        Text(
            text = text,
            color = AppTheme.colors.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (isExpanded) Int.MAX_VALUE else 3,
            onTextLayout = { textLayoutResult -> isTruncated = textLayoutResult.hasVisualOverflow },
            style = AppTheme.typography.labelMedium,
        )
        // isExpanded is checked too because the expanded layout does not overflow, which resets
        // isTruncated to false; without it the collapse button would vanish once the text is
        // opened.
        if (isTruncated || isExpanded) {
            val icon = if (isExpanded) ResourceDrawables.downArrow else ResourceDrawables.upArrow
            // Clicking reports the inverted state upward; the text changes only after the caller
            // passes the new isExpanded back.
            IconButton(
                onClick = { onExpandedChange(!isExpanded) },
                modifier = Modifier
                    .size(24.dp)
                    .semantics { role = Role.Button },
            ) {
                // Color.Unspecified leaves the drawable's own colours untinted, and with a null
                // contentDescription the Button role is the only semantics set here.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
            }
        }
    }
}
