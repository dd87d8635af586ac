/*
 * Renders the change-password screen as a stateless composable: a header naming the account email,
 * a password field, a submit button and a bottom disclaimer row. All data comes in through
 * passwordInputState, and every user action goes out as a ViewEffect through onScreenEvent, so the
 * caller owns the state and must pass back an updated ChangePasswordUserInput for anything on
 * screen to change. Taps on empty areas of the column clear focus.
 */
package app.changepassword2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import app.theme.AppTheme
import app.theme.AppDimens
import app.theme.iconTint
import androidx.compose.ui.text.input.KeyboardType
import app.resources.Res
import app.resources.Hide
import app.resources.Info
import app.resources.Password
import app.resources.Reveal
import app.resources.forgotPasswordSubmit
import app.buttons.style.SecondaryButtonStyle
import app.components.inputfield.InputField
import app.ui.extensions.stringResource
import app.ui.extensions.testTagButton
import app.ui.extensions.testTagInputField
import app.ui.button.Button

@Composable
fun ChangePasswordView(
    modifier: Modifier = Modifier,
    email: String,
    passwordInputState: ChangePasswordUserInput,
    onScreenEvent: (ViewEffect) -> Unit,
) {
    // Read during composition because composition locals can't be read inside the pointerInput
    // coroutine; the tap handler reuses this captured instance.
    val focusManager = LocalFocusManager.current

    AppTheme {
        Surface(
            modifier = modifier.fillMaxSize(),
            color = AppTheme.colors.background
        ) {
            Column(Modifier
                .background(Color.Transparent)
                .padding(top = AppDimens.screenTopPadding)
                .padding(horizontal = AppDimens.screenPadding)
                .padding(bottom = AppDimens.screenPadding)
                .pointerInput(Unit) {
                    // Tapping outside the input field dismisses the keyboard
                    detectTapGestures(onTap = {
                        focusManager.clearFocus()
                    })
                }
            ) {
                // Two spans form the header: the info text in title style, then the email in
                // accent body style; the newline sits inside the first span so the email starts on
                // its own line.
                val headerText = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = AppTheme.colors.textPrimary,
                            fontSize = AppTheme.typography.title.fontSize,
                            fontWeight = AppTheme.typography.title.fontWeight,
                            fontFamily = AppTheme.typography.title.fontFamily
                        )
                    ) {
                        append(stringResource(Res.string.passwordResetInfo))
                        append("\n")
                    }
                    withStyle(
                        SpanStyle(
                            color = AppTheme.colors.textAccent,
                            fontSize = AppTheme.typography.body.fontSize,
                            fontWeight = AppTheme.typography.body.fontWeight,
                            fontFamily = AppTheme.typography.body.fontFamily
                        )
                    ) {
                        append(email)
                    }
                }
                Text(
                    text = headerText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(stringResource(Res.string.passwordResetInfo)),
                    textAlign = TextAlign.Center,
                    lineHeight = 37.sp
                )
                Spacer(Modifier.height(AppDimens.itemSpacing))
                // The field is fully controlled: it shows passwordInputState.password, and each
                // edit is sent as PasswordChanged, so typed text appears only once the caller
                // supplies the new state.
                InputField(
                    Modifier
                        .fillMaxWidth()
                        .testTagInputField(stringResource(Res.string.loginPassword)),
                    label = stringResource(Res.string.loginPassword),
                    placeholderText = "",
                    inputText = passwordInputState.password,
                    leadingIcon = painterResource(Res.drawable.Password),
                    trailingIcon = if (passwordInputState.isPasswordVisible) {
                        painterResource(Res.drawable.Hide)
                    } else {
                        painterResource(Res.drawable.Reveal)
                    },
                    visualTransformation = if (passwordInputState.isPasswordVisible) {
                        VisualTransformation.None
                    } else {
                        PasswordVisualTransformation()
                    },
                    supportingText = passwordInputState.passwordError?.let { stringResource(it) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                    trailingIconClick = { onScreenEvent(ViewEffect.ToggleVisibility) },
                    onTextUpdate = { onScreenEvent(ViewEffect.PasswordChanged(it)) }
                )
                // The fixed 128.dp gap keeps the button well below the field regardless of screen
                // size.
                Spacer(Modifier.height(128.dp))
                val style = SecondaryButtonStyle
                Button(
                    modifier = Modifier.fillMaxWidth().testTagButton(stringResource(Res.string.forgotPasswordSubmit)),
                    style= style,
                    text = stringResource(Res.string.forgotPasswordSubmit),
                    enabled = passwordInputState.isPasswordValid(),
                    onClick = { onScreenEvent(ViewEffect.Submit) }
                )
                // Takes all remaining vertical space in the column, pushing the info row to the
                // bottom of the screen.
                Spacer(Modifier.weight(1f))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(Res.drawable.Info),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = AppDimens.iconSpacing)
                            .size(20.dp)
                            .testTag("ic_info"),
                        colorFilter = ColorFilter.tint(Color.iconTint)
                    )
                    Text(
                        text = stringResource(Res.string.passwordResetDisclaimer),
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(stringResource(Res.string.passwordResetDisclaimer)),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }
    }
}
