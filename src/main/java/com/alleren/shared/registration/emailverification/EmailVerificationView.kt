/*
 * Renders the email verification screen from an EmailVerificationState and reports every user
 * action through a single onScreenEvent callback, keeping no screen state of its own.
 * EmailVerificationView stacks the title, the email, a description, the OTP field, one secondary
 * action line and the submit button, then overlays a loading indicator while state.isLoading is
 * true. SecondaryActionText chooses that action line from the error and the resend cooldown: a
 * contact-support link, a countdown, or a resend link. The caller turns CodeChanged,
 * SubmitClicked, ResendClicked and ContactSupportClicked into a new state, and the screen redraws
 * from it.
 */
package com.alleren.shared.registration.emailverification

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.Button
import app.ui.extensions.stringResource
import app.ui.extensions.testTagButton
import app.components.inputfield.OtpInputField
import ui.linktext.LinkText
import ui.linktext.TextLinkData
import loading.LoadingData
import loading.LoadingOverlay
import app.resources.Res
import app.resources.emailVerificationClickToResend
import app.resources.emailVerificationContactSupport
import app.resources.emailVerificationDesc
import app.resources.emailVerificationDidntReceiveCode
import app.resources.emailVerificationInvalidCode
import app.resources.emailVerificationLimitReached
import app.resources.emailVerificationNewCodeSent
import app.resources.emailVerificationResendIn
import app.resources.emailVerificationTitle
import app.resources.submit
import app.buttons.style.SecondaryButtonStyle
import app.theme.AllerenTheme
import app.theme.AppDimens
import app.theme.AppTheme

@Composable
fun EmailVerificationView(
    modifier: Modifier = Modifier,
    state: EmailVerificationState,
    onScreenEvent: (EmailVerificationScreenEvent) -> Unit
) {
    // The focus manager is read here in composable scope because the tap lambda inside
    // pointerInput is not composable and cannot read LocalFocusManager itself.
    val focusManager = LocalFocusManager.current

    AllerenTheme {
        Surface(
            modifier = modifier.fillMaxSize(),
            color = AllerenTheme.colors.background
        ) {
            // imePadding shrinks the column while the keyboard is open, so the submit button,
            // pushed to the bottom by the weighted spacer, stays above the keyboard.
            Column (
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding()
                    .padding(
                        horizontal = AppDimens.screenHorizontalPadding,
                        vertical = AppDimens.spacingLarge
                    )
                    // Tapping outside the input clears focus and hides the keyboard
                    .pointerInput(Unit) {
                        detectTapGestures(onTap = {
                            focusManager.clearFocus()
                        })
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The test tag is the localized title string, so a test that finds this node by
                // tag depends on the active locale; the description and the resend lines use the
                // same pattern.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(stringResource(Res.string.emailVerificationTitle)),
                    text = stringResource(Res.string.emailVerificationTitle),
                    style = AppTheme.typography.body,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(AppDimens.spacingMedium))

                // The email is shown exactly as the state holds it, with no formatting or masking
                // here.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("Email Verification Email"),
                    text = state.email,
                    style = AppTheme.typography.bodyMediumSemiBold,
                    color = AllerenTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(AppDimens.spacingMedium))

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(stringResource(Res.string.emailVerificationDesc)),
                    text = stringResource(Res.string.emailVerificationDesc),
                    style = AppTheme.typography.body,
                    color = AllerenTheme.colors.textSecondary,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(AppDimens.spacingLarge))

                // The field shows only state.code, so typed digits appear only once the caller
                // writes the CodeChanged value back into the state. The label appears only for an
                // InvalidCode error; a null error or any other error leaves it null.
                OtpInputField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("Email Verification OTP Input"),
                    value = state.code,
                    label = if (state.error is EmailVerificationError.InvalidCode) {
                        stringResource(Res.string.emailVerificationInvalidCode)
                    } else null,
                    onCodeChanged = { v ->
                        onScreenEvent(EmailVerificationScreenEvent.CodeChanged(v))
                    }
                )

                Spacer(modifier = Modifier.height(AppDimens.spacingMedium))

                // The error and the cooldown are passed through unchanged; SecondaryActionText
                // decides which line to show.
                SecondaryActionText(
                    error = state.error,
                    resendIn = state.resendCooldownSeconds,
                    onScreenEvent = onScreenEvent
                )

                // The weighted spacer takes all leftover height, which pins the submit button and
                // its bottom gap to the end of the column.
                Spacer(modifier = Modifier.weight(1f))

                // Whether submit is enabled comes only from state.isSubmitEnabled; this view does
                // not check the code's length or content.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTagButton(stringResource(Res.string.submit)),
                    style = SecondaryButtonStyle,
                    text = stringResource(Res.string.submit),
                    enabled = state.isSubmitEnabled,
                    onClick = { onScreenEvent(EmailVerificationScreenEvent.SubmitClicked) }
                )
                Spacer(modifier = Modifier.height(AppDimens.spacingMedium))
            }

            // Material3 Surface places its content in a Box, so this overlay is drawn after the
            // Column and sits on top of it. A null loadingTitle gives a LoadingData with a null
            // title.
            if (state.isLoading) {
                LoadingOverlay(LoadingData(title = state.loadingTitle?.asString()))
            }
        }
    }
}

/**
 * The cases are checked in order, so a reached resend limit wins over a running cooldown. For
 * example, error ResendLimitReached with resendIn 30 shows the limit text. A null error with
 * resendIn 30 shows the countdown. An InvalidCode error with resendIn 0 shows the resend link, as
 * does any resendIn of zero or below.
 */
@Composable
fun SecondaryActionText(
    error: EmailVerificationError?,
    resendIn: Int,
    onScreenEvent: (EmailVerificationScreenEvent) -> Unit
) {
    when {
        error == EmailVerificationError.ResendLimitReached -> {
            ResendLimitReachedText(onScreenEvent = onScreenEvent)
        }
        resendIn > 0 -> {
            ResendCooldownText(seconds = resendIn)
        }
        else -> {
            ResendText(onScreenEvent = onScreenEvent)
        }
    }
}

/**
 * LinkText gets the full sentence and the link text separately. Tapping the link sends
 * ResendClicked, and the caller is expected to start a new cooldown.
 */
@Composable
fun ResendText(onScreenEvent: (EmailVerificationScreenEvent) -> Unit) {
    val didntReceiveText = stringResource(Res.string.emailVerificationDidntReceiveCode)
    val link = stringResource(Res.string.emailVerificationClickToResend)
    LinkText(
        modifier = Modifier.testTag(stringResource(Res.string.emailVerificationDidntReceiveCode)),
        fullText = didntReceiveText,
        linkDataList = listOf(
            TextLinkData(
                linkText = link,
                linkAction = { onScreenEvent(EmailVerificationScreenEvent.ResendClicked) }
            )
        ),
        textStyle = AppTheme.typography.body,
        color = AllerenTheme.colors.onBackground
    )
}

@Composable
fun ResendCooldownText(seconds: Int) {
    // The seconds value is formatted into both strings and into the test tag, so the tag changes
    // on every countdown tick.
    val waitText = stringResource(Res.string.emailVerificationResendIn, seconds)
    val link = stringResource(Res.string.emailVerificationNewCodeSent, seconds)
    // The span style gives the link the disabled color with the body font's size, weight and
    // family, so it reads as inactive body text rather than a tappable link.
    LinkText(
        modifier = Modifier.testTag(stringResource(Res.string.emailVerificationResendIn, seconds)),
        fullText = waitText,
        linkDataList = listOf(
            TextLinkData(
                linkText = link,
                // The link is not actionable while the cooldown runs
                linkAction = {}
            )
        ),
        linkSpanStyle = SpanStyle(
            color = AllerenTheme.colors.textDisabled,
            fontSize = AppTheme.typography.body.fontSize,
            fontWeight = AppTheme.typography.body.fontWeight,
            fontFamily = AppTheme.typography.body.fontFamily
        ),
        textStyle = AppTheme.typography.body,
        color = AllerenTheme.colors.onBackground
    )
}

/**
 * Reached once the resend limit is hit. The only action left is ContactSupportClicked, since this
 * line offers no resend link.
 */
@Composable
fun ResendLimitReachedText(onScreenEvent: (EmailVerificationScreenEvent) -> Unit) {
    val limitReachedText = stringResource(Res.string.emailVerificationLimitReached)
    val link = stringResource(Res.string.emailVerificationContactSupport)
    LinkText(
        modifier = Modifier.testTag(stringResource(Res.string.emailVerificationLimitReached)),
        fullText = limitReachedText,
        linkDataList = listOf(
            TextLinkData(
                linkText = link,
                linkAction = { onScreenEvent(EmailVerificationScreenEvent.ContactSupportClicked) }
            )
        ),
        textStyle = AppTheme.typography.body,
        color = AllerenTheme.colors.onBackground
    )
}
