/*
 * Renders an email and password form for signup or login, and turns every user action into a
 * ViewEffect passed to onScreenEvent instead of changing any state itself. Field text, errors and
 * password visibility come from EmailRegistrationUserInput. Labels, button style, footer text and
 * social sign-in flags come from RegistrationViewData. The caller must therefore feed updated
 * state back after each event, or nothing on screen changes. Private helpers build the two input
 * fields and the social sign-in row. A Terms of Service bottom sheet and a loading overlay are
 * composed at the end of the column only when their state asks for them.
 */
package registration3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import authentication.AuthenticationType
import app.buttons.style.ButtonStyle
import ui.button.LinkButton
import app.ui.button.Button
import app.ui.common.ScreenState
import app.ui.extensions.stringResource
import app.ui.extensions.testTagButton
import app.ui.extensions.testTagInputField
import app.components.inputfield.InputField
import loading.LoadingData
import loading.LoadingOverlay
import org.jetbrains.compose.resources.painterResource
import app.resources.Res
import app.resources.Apple
import app.resources.Email
import app.resources.Google
import app.resources.Hide
import app.resources.Password
import app.resources.Reveal
import app.resources.email_label
import app.resources.email_submit
import androidx.compose.ui.platform.LocalConfiguration
import screen.config.MotionSpec
import app.registration.terms.TermsOfServiceBottomSheetStateHandler
import app.registration.terms.ConsentSheetEvent
import app.registration.terms.TermsOfServiceState
import app.theme.AppDimens
import app.theme.AppTheme
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.graphics.painter.Painter

/**
 * Composable view that renders the email registration UI and delegates
 * user actions (UI events) to external handlers.
 *
 * @param modifier UI modifier for layout adjustments.
 * @param screenState Screen state containing UI data for rendering.
 * @param loadingState Indicates whether the screen is in a loading state.
 * @param isMarketingConsentChecked Passed to the Terms of Service bottom sheet.
 * @param termsOfServiceState State for the Terms of Service bottom sheet.
 * @param userInputState Registration input data.
 * @param onScreenEvent Callback for handling UI events.
 * @param onTermsOfServiceBottomSheetEvent Callback for handling bottom sheet events.
 */
@Composable
fun EmailRegistrationView(
    modifier: Modifier = Modifier,
    screenState: RegistrationViewData,
    loadingState: ScreenState,
    isMarketingConsentChecked: Boolean,
    termsOfServiceState: TermsOfServiceState,
    userInputState: EmailRegistrationUserInput,
    onScreenEvent: (ViewEffect) -> Unit,
    onTermsOfServiceBottomSheetEvent: (ConsentSheetEvent) -> Unit
) {
    // Read once per composition and shared by the tap handler on the column and by the email
    // field's Next action, so both act on the same focus owner.
    val focusManager = LocalFocusManager.current

    AppTheme {
        Surface(
            modifier = modifier.fillMaxSize(),
            color = AppTheme.colors.background
        ) {
            // pointerInput keyed on Unit keeps the same gesture block across recompositions; it is
            // restarted only if the key changes, which never happens here.
            Column(
                modifier = Modifier
                    .background(color = Color.Transparent)
                    .padding(horizontal = AppDimens.screenHorizontalPadding)
                    .pointerInput(Unit) { PointerTapHandler(focusManager)(this) },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Smaller top gap on short screens
                Spacer(
                    modifier = Modifier.fillMaxHeight(
                        fraction = if (LocalConfiguration.current.screenHeightDp.dp <= MotionSpec.heightBreakpoint) 0.07f else 0.15f
                    )
                )

                // Next on the email keyboard moves focus forward, and in this layout the next
                // focusable field is the password field.
                BuildEmailInputField(
                    userInput = userInputState,
                    onScreenEvent = onScreenEvent,
                    onAction = { focusManager.moveFocus(FocusDirection.Next) }
                )

                Spacer(modifier = Modifier.height(AppDimens.spacingLarge))

                // Done on the password keyboard sends the same Submit event as the primary
                // button, so submitting from the keyboard and tapping the button behave alike.
                BuildPasswordInputField(
                    screenState = screenState,
                    userInput = userInputState,
                    onScreenEvent = onScreenEvent,
                    onAction = { onScreenEvent(ViewEffect.Submit) }
                )

                // Fixed 88.dp height reserves the same space whether or not the submit link shows,
                // so the primary button below does not jump when isForgotPasswordVisible toggles.
                Column(
                    modifier = Modifier.height(88.dp)
                ) {
                    // Without this spacer, the link row below would sit directly under the
                    // password field.
                    Spacer(modifier = Modifier.height(AppDimens.spacingMedium))

                    // The row shrinks to 0.dp when the link is hidden, while the enclosing 88.dp
                    // column keeps the total height fixed.
                    Row(
                        horizontalArrangement = Arrangement.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (screenState.isForgotPasswordVisible) 25.dp else 0.dp)
                    ) {
                        // The click carries the email text as currently typed, which may be empty
                        // or invalid, because nothing here checks it first.
                        if (screenState.isForgotPasswordVisible) {
                            LinkButton(
                                modifier = Modifier.testTag(stringResource(Res.string.email_submit) + " button"),
                                text = stringResource(Res.string.email_submit),
                                onClick = { onScreenEvent(ViewEffect.ForgotPasswordClicked(userInputState.emailText)) }
                            )
                        }
                    }
                }

                // The test tag and the visible label both come from primaryButtonText. So a change
                // of text in RegistrationViewData also changes the tag that tests look up.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTagButton(stringResource(screenState.primaryButtonText)),
                    style = screenState.primaryButtonState,
                    text = stringResource(screenState.primaryButtonText),
                    onClick = { onScreenEvent(ViewEffect.Submit) }
                )

                Spacer(modifier = Modifier.height(AppDimens.spacingLarge))

                BuildSSOButtonsSection(
                    screenState = screenState,
                    onEvent = onScreenEvent
                )

                // A weighted spacer takes all height left over in the column, which pushes the
                // footer row to the bottom of the screen.
                Spacer(modifier = Modifier.weight(1f))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(screenState.footerText),
                        modifier = Modifier.testTag(stringResource(screenState.footerText)),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body
                    )

                    LinkButton(
                        modifier = Modifier.testTagButton(stringResource(screenState.footerLinkText)),
                        text = stringResource(screenState.footerLinkText),
                        onClick = { onScreenEvent(ViewEffect.SwitchRegistrationType) }
                    )
                }

                Spacer(modifier = Modifier.height(AppDimens.spacingSmall))

                // The sheet is composed only while bottomSheet is non-null. Clearing it in state
                // removes the sheet on the next recomposition.
                termsOfServiceState.bottomSheet
                    ?.let { bottomSheet ->
                        TermsOfServiceBottomSheetStateHandler(
                            viewData = bottomSheet,
                            checked = isMarketingConsentChecked,
                            onEvent = onTermsOfServiceBottomSheetEvent
                        )
                    }

                // The when is exhaustive over ScreenState, so adding a new state fails to compile
                // until it is handled here. Idle draws nothing.
                when (loadingState) {
                    is ScreenState.Loading -> LoadingOverlay(LoadingData(loadingState.title))
                    ScreenState.Idle -> Unit
                }
            }
        }
    }
}

/**
 * The title shows when at least one provider is enabled. For example, with Google only, you get
 * the title, the medium spacer and a single Google icon with no gap. With neither provider, the
 * title is skipped and an empty Row is still composed.
 */
@Composable
private fun BuildSSOButtonsSection(
    screenState: RegistrationViewData,
    onEvent: (ViewEffect) -> Unit
) {
    // This check mirrors the per-icon checks below, so the title never appears above an empty icon
    // row.
    if (screenState.ssoOptions.isGoogleEnabled || screenState.ssoOptions.isAppleEnabled) {
        Text(
            text = stringResource(screenState.ssoTitle),
            modifier = Modifier
                .height(20.dp)
                .fillMaxWidth()
                .testTag(stringResource(screenState.ssoTitle)),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body
        )

        Spacer(modifier = Modifier.height(AppDimens.spacingMedium))
    }

    Row {
        if (screenState.ssoOptions.isGoogleEnabled) {
            SsoIcon(
                painter = painterResource(Res.drawable.Google),
                tint = Color.Unspecified,
                size = 52,
                width = 24,
                height = 24,
                onClick = { onEvent(ViewEffect.SocialSignIn(providerType = AuthenticationType.Social.Google)) },
                modifier = Modifier.testTagButton("google")
            )
        }

        // The 14.dp gap is added only when both icons are present, so a single icon has no
        // trailing space.
        if (screenState.ssoOptions.isGoogleEnabled && screenState.ssoOptions.isAppleEnabled) {
            Spacer(modifier = Modifier.width(14.dp))
        }

        if (screenState.ssoOptions.isAppleEnabled) {
            SsoIcon(
                painter = painterResource(Res.drawable.Apple),
                tint = Color.Unspecified,
                size = 52,
                width = 24,
                height = 24,
                onClick = { onEvent(ViewEffect.SocialSignIn(providerType = AuthenticationType.Social.Apple)) },
                modifier = Modifier.testTagButton("apple")
            )
        }
    }
}

/** The drawables of the password field's show/hide toggle. */
private val passwordShown = Res.drawable.Hide
/**
 * When the password is visible, the trailing icon uses the Hide drawable; when it is masked, it
 * uses the Reveal drawable.
 */
private val passwordHidden = Res.drawable.Reveal

/**
 * A tappable provider logo: a [size]-dp touch target around a [width] x [height] dp icon.
 */
@Composable
private fun SsoIcon(
    painter: Painter,
    tint: Color,
    size: Int,
    width: Int,
    height: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With the values passed above, size 52 and width and height 24 give a 52.dp tappable area
    // around a 24 x 24 dp logo. The contentDescription is null, so the logo itself has no spoken
    // label.
    IconButton(onClick = onClick, modifier = modifier.size(size.dp)) {
        Icon(painter = painter, contentDescription = null, tint = tint, modifier = Modifier.size(width.dp, height.dp))
    }
}

/**
 * The field holds no text of its own. Each keystroke emits EmailChanged, and the field shows
 * whatever emailText the caller passes back. Supporting text appears only while emailError is
 * non-null, and the ContentType marks the field as an email address for autofill.
 */
@Composable
private fun BuildEmailInputField(
    userInput: EmailRegistrationUserInput,
    onScreenEvent: (ViewEffect) -> Unit,
    onAction: () -> Unit
) {
    InputField(
        modifier = Modifier
            .fillMaxWidth()
            .testTagInputField(stringResource(Res.string.email_label)),
        placeholderText = "",
        inputText = userInput.emailText,
        leadingIcon = painterResource(Res.drawable.Email),
        onTextUpdate = { onScreenEvent(ViewEffect.EmailChanged(value = it)) },
        label = stringResource(Res.string.email_label),
        supportingText = userInput.emailError?.let { stringResource(it) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { onAction() }),
        contentType = ContentType.EmailAddress,
    )
}

/**
 * Works like the email field, but the label and autofill type depend on the screen variant. A
 * SignupViewData screen asks autofill for a new password, and a LoginViewData screen asks for a
 * saved one. The when is exhaustive over these two subclasses.
 */
@Composable
private fun BuildPasswordInputField(
    screenState: RegistrationViewData,
    userInput: EmailRegistrationUserInput,
    onScreenEvent: (ViewEffect) -> Unit,
    onAction: () -> Unit
) {
    // Both the trailing icon and the masking read isPasswordVisibleState(), so they always agree.
    // Tapping the icon only emits PasswordToggle, and the caller must flip the state for either
    // one to change.
    InputField(
        modifier = Modifier
            .fillMaxWidth()
            .testTagInputField(stringResource(screenState.passwordLabel)),
        placeholderText = "",
        inputText = userInput.passwordText,
        label = stringResource(screenState.passwordLabel),
        leadingIcon = painterResource(Res.drawable.Password),
        trailingIcon = userInput
            .takeIf { it.isPasswordVisibleState() }
            ?.run { painterResource(passwordShown) }
            ?: painterResource(passwordHidden),
        visualTransformation = when (userInput.isPasswordVisibleState()) {
            // Visible state shows the typed characters unmasked.
            true -> VisualTransformation.None
            // Hidden state masks each character. A new transformation instance is created on every
            // recomposition while masked.
            false -> PasswordVisualTransformation()
        },
        trailingIconClick = { onScreenEvent(ViewEffect.PasswordToggle) },
        supportingText = userInput.passwordError?.let { stringResource(it) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { onAction() }),
        onTextUpdate = { onScreenEvent(ViewEffect.PasswordChanged(value = it)) },
        contentType = when (screenState) {
            is RegistrationViewData.SignupViewData -> ContentType.NewPassword
            is RegistrationViewData.LoginViewData -> ContentType.Password
        }
    )
}
