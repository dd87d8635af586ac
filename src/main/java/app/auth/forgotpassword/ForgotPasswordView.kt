/*
 * Draws the forgot-password screen without holding state of its own: it reads the given
 * ForgotPasswordUserInput and reports user actions through onScreenEvent. A column stacks a title,
 * the email field, the submit button and, below a flexible spacer, an info icon with a disclaimer.
 * Typing sends EmailChanged and tapping the button sends Submit. The caller then checks the email
 * and passes the updated input back in, which redraws the field and any error.
 */
package app.auth.forgotpassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.KeyboardType
import app.theme.AppDimens
import app.theme.AppTheme
import app.theme.iconTint
import app.ui.extensions.stringResource
import app.ui.extensions.testTagButton
import app.ui.extensions.testTagInputField
import app.resources.EmailAddress
import app.resources.Info
import app.resources.Res
import app.resources.forgotPasswordDisclaimer
import app.resources.forgotPasswordInfo
import app.resources.forgotPasswordSubmit
import app.resources.signupEmail
import org.jetbrains.compose.resources.painterResource
import app.ui.button.Button
import app.buttons.style.SecondaryButtonStyle
import app.components.inputfield.InputField

@Composable
fun ForgotPasswordView(
    modifier: Modifier = Modifier,
    userInputState: ForgotPasswordUserInput,
    onScreenEvent: (ForgotPasswordEvent) -> Unit
) {
    // Read here in composable scope because the tap handler below runs outside composition and
    // cannot read composition locals itself.
    val focusManager = LocalFocusManager.current
    AppTheme {
        Surface(
            modifier = modifier.fillMaxSize(),
            color = AppTheme.colors.surface
        ) {
            Column(
                modifier = modifier
                    .background(Color.White)
                    .padding(top = AppDimens.screenTopPadding)
                    .padding(horizontal = AppDimens.screenHorizontalPadding)
                    .padding(bottom = AppDimens.screenHorizontalPadding)
                    .pointerInput(Unit) {
                        // A tap on any empty part of the column drops focus from the email field.
                        detectTapGestures(
                            onTap = {
                                focusManager.clearFocus()
                            }
                        )
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The test tag is the resolved text itself, so a UI test finds this title by the
                // string shown for the current locale.
                Text(
                    text = stringResource(Res.string.forgotPasswordInfo),
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(
                            stringResource(Res.string.forgotPasswordInfo)
                        ),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )
                Spacer(modifier = Modifier.height(AppDimens.spacingMedium))
                // The field shows userInputState.emailText and only reports edits. It changes only
                // after the caller handles EmailChanged and passes new input back in.
                InputField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTagInputField(stringResource(Res.string.signupEmail)),
                    label = stringResource(Res.string.signupEmail),
                    placeholderText = "",
                    inputText = userInputState.emailText,
                    leadingIcon = painterResource(Res.drawable.EmailAddress),
                    supportingText = userInputState.emailError?.let { stringResource(it) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    onTextUpdate = { email ->
                        onScreenEvent(ForgotPasswordEvent.EmailChanged(email))
                    },
                )
                // A fixed 150 dp gap between the field and the button, whatever the screen height.
                Spacer(modifier = Modifier.height(150.dp))
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppDimens.spacingLarge)
                        .testTagButton(stringResource(Res.string.forgotPasswordSubmit)),
                    style = SecondaryButtonStyle,
                    text = stringResource(Res.string.forgotPasswordSubmit),
                    enabled = userInputState.emailText.isNotEmpty(),
                    onClick = {
                        onScreenEvent(ForgotPasswordEvent.Submit)
                    }
                )
                // Takes whatever height the column has left, pushing the icon and disclaimer row
                // toward the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The icon has no content description, so screen readers skip it, and a fixed
                    // tag lets tests find it.
                    Image(
                        painter = painterResource(Res.drawable.Info),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = AppDimens.iconSpacing)
                            .size(20.dp)
                            .testTag("ic_info"),
                        colorFilter = ColorFilter.tint(Color.iconTint)
                    )
                    // Like the title, the disclaimer is tagged with its own resolved text so tests
                    // can find it.
                    Text(
                        text = stringResource(Res.string.forgotPasswordDisclaimer),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(
                                stringResource(Res.string.forgotPasswordDisclaimer)
                            ),
                        color = AppTheme.colors.textSecondary,
                        textAlign = TextAlign.Start,
                        style = AppTheme.typography.title
                    )
                }
            }
        }
    }
}
