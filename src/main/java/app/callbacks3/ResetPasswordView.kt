/*
 * Draws the confirmation shown once a reset-password mail was sent: an icon badge, a two-line
 * message ending in the given email address, instructions and a confirm button. The view keeps no
 * state; its only output is ResetPasswordAction.ResetPasswordActionClicked passed to
 * onScreenEvent, so closing or moving on is decided by the caller. Colors, type and spacing come
 * from AppTheme and AppDimens, and the texts from string resources. The test tags of the message,
 * the instructions and the button are built from those localized strings, so they change with the
 * device's language.
 */
package app.callbacks3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.buttons.style.SecondaryButtonStyle
import app.resources.Res
import app.resources.ic_email_address
import app.resources.reset_password_confirm
import app.resources.reset_password_instructions
import app.resources.reset_password_message
import app.theme.AppDimens
import app.theme.AppTheme
import app.theme.iconBackground
import app.ui.button.Button
import app.ui.extensions.stringResource
import app.ui.extensions.testTagButton
import org.jetbrains.compose.resources.painterResource

/**
 * The Suppress covers the lint rule against capitalised function names, which Compose requires.
 */
@Suppress("FunctionName")
@Composable
fun ResetPasswordView(
    modifier: Modifier = Modifier,
    email: String,
    onScreenEvent: (ResetPasswordAction) -> Unit
) {
    // The children read AppTheme.colors and AppTheme.typography, so they are composed inside
    // AppTheme.
    AppTheme {
        // The Surface fills the screen with the theme background. The Column inside is not sized
        // to fill, so its white background covers only the height its children take.
        // Arrangement.spacedBy puts AppDimens.itemSpacing between the badge, the message, the
        // instructions and the button, and the button's own top and bottom padding adds to that
        // gap.
        Surface(
            modifier = modifier.fillMaxSize(),
            color = AppTheme.colors.background
        ) {
            // Vertical padding applies at the top only; horizontal padding applies to both sides
            // of every child.
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(top = AppDimens.screenTopPadding)
                    .padding(horizontal = AppDimens.screenHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Icon badge of 126dp with a 30dp corner radius, holding a 66dp tinted icon
                // centered, so it leaves a 30dp margin on each side.
                Box(
                    modifier = Modifier
                        .size(126.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Color.iconBackground),
                    contentAlignment = Alignment.Center
                ) {
                    // A null content description keeps the icon out of accessibility, since the
                    // text below carries the meaning.
                    Image(
                        painter = painterResource(Res.drawable.ic_email_address),
                        contentDescription = null,
                        modifier = Modifier.size(66.dp).testTag("ic_email_address"),
                        colorFilter = ColorFilter.tint(AppTheme.colors.accent)
                    )
                }
                // Message line followed by the address the mail was sent to
                val message = buildAnnotatedString {
                    // Every font field is copied from the title style, because a SpanStyle has no
                    // lineHeight and the Text gets 37.sp set apart.
                    withStyle(
                        SpanStyle(
                            color = AppTheme.colors.textPrimary,
                            fontSize = AppTheme.typography.title.fontSize,
                            fontWeight = AppTheme.typography.title.fontWeight,
                            fontFamily = AppTheme.typography.title.fontFamily
                        )
                    ) {
                        // The same localized string is the Text's test tag below, so tests find
                        // the message by its wording alone; the email is not part of the tag.
                        append(stringResource(Res.string.reset_password_message))
                        // The newline ends the title line so the email always starts on its own
                        // line beneath it.
                        append("\n")
                    }
                    // The email is shown exactly as it is passed in, with no formatting or
                    // checking.
                    withStyle(
                        SpanStyle(
                            color = AppTheme.colors.accent,
                            fontSize = AppTheme.typography.subtitle.fontSize,
                            fontWeight = AppTheme.typography.subtitle.fontWeight,
                            fontFamily = AppTheme.typography.subtitle.fontFamily
                        )
                    ) {
                        // The address is set apart from the message by its accent color and
                        // smaller subtitle style.
                        append(email)
                    }
                }
                // The fixed 37.sp line height applies to both spans, spacing the title and the
                // address evenly.
                Text(
                    text = message,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(stringResource(Res.string.reset_password_message)),
                    textAlign = TextAlign.Center,
                    lineHeight = 37.sp
                )
                // The instructions take the body style and the primary text color directly, unlike
                // the message above, whose style is built from spans.
                Text(
                    text = stringResource(Res.string.reset_password_instructions),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(stringResource(Res.string.reset_password_instructions)),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body
                )
                // Clicking only emits the action; what the confirm button does is left to whoever
                // handles onScreenEvent.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = AppDimens.buttonTopPadding, bottom = AppDimens.buttonBottomPadding)
                        .testTagButton(stringResource(Res.string.reset_password_confirm)),
                    style = SecondaryButtonStyle,
                    text = stringResource(Res.string.reset_password_confirm),
                    onClick = { onScreenEvent(ResetPasswordAction.ResetPasswordActionClicked) }
                )
            }
        }
    }
}
