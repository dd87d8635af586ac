/*
 * Renders onboarding purely from its inputs: it keeps no state of its own and turns each tap into
 * an OnboardingEvent or ConsentSheetEvent for the caller. Up to three overlays sit over the
 * centred column of buttons: the authentication sheet when onboardingState has one, the terms
 * sheet when termsOfServiceState has one, and a progress dialog while dialogState is Loading. Each
 * overlay appears only while its state is set, so closing one means the caller clearing that
 * state.
 */
package app.onboarding3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.registration.terms.ConsentSheetEvent
import app.registration.terms.TermsOfServiceBottomSheetStateHandler
import app.registration.terms.TermsOfServiceState
import app.ui.common.ScreenState
import authentication.AuthenticationConfig
import authentication.AuthenticationType
import authentication.RegistrationType
import authentication.SheetEvent
import com.alleren.release.R

/**
 * The onboarding screen: sign-up and log-in entry points, the authentication sheet for the chosen
 * one, the terms-consent sheet and the progress dialog of a running sign-in.
 */
@Composable
fun OnboardingScreen(
    onboardingState: OnboardingScreenState,
    dialogState: ScreenState,
    isMarketingConsentChecked: Boolean,
    termsOfServiceState: TermsOfServiceState,
    onboardingEvent: (OnboardingEvent) -> Unit,
    consentSheetEvent: (ConsentSheetEvent) -> Unit,
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // Test tags on the title and buttons let UI tests find them without matching localised
            // text.
            Text(
                text = stringResource(R.string.app_name),
                style = MaterialTheme.typography.headlineLarge,
                modifier = Modifier.testTag("onboardingTitle"),
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.landingMenuDescription1),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(48.dp))
            // Sign-up and log-in only emit events; whoever updates onboardingState decides which
            // sheet appears.
            Button(
                onClick = { onboardingEvent(OnboardingEvent.SignupClicked) },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("onboardingSignup"),
            ) { Text(stringResource(R.string.signupText)) }
            Spacer(modifier = Modifier.height(12.dp))
            OutlinedButton(
                onClick = { onboardingEvent(OnboardingEvent.LoginClicked) },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("onboardingLogin"),
            ) { Text(stringResource(R.string.loginText)) }
            Spacer(modifier = Modifier.height(24.dp))
            // The privacy link sends PrivacyPolicyClicked rather than opening the page itself.
            TextButton(onClick = { onboardingEvent(OnboardingEvent.PrivacyPolicyClicked) }) {
                Text(stringResource(R.string.privacyPolicy))
            }
        }
    }

    // A non-null config shows the authentication sheet. Its events are wrapped in
    // OnboardingEvent.BottomSheet, so the one onboardingEvent callback carries them too.
    onboardingState.bottomSheet?.let { config ->
        AuthenticationSheet(config) { onboardingEvent(OnboardingEvent.BottomSheet(it)) }
    }

    // The marketing-consent checkbox state comes from outside, so the sheet shows whatever the
    // caller last stored and reports changes through consentSheetEvent.
    termsOfServiceState.bottomSheet?.let { viewData ->
        TermsOfServiceBottomSheetStateHandler(
            viewData = viewData,
            checked = isMarketingConsentChecked,
            onEvent = consentSheetEvent,
        )
    }

    // Only Loading shows the dialog, with its title as the text; every other ScreenState leaves it
    // hidden.
    if (dialogState is ScreenState.Loading) {
        ProgressDialog(dialogState.title)
    }
}

/**
 * Lists email first, then Google and Apple only when the config enables them, and each button
 * reports its AuthenticationType. Any registration type other than SIGNUP is treated as log-in for
 * the title and the toggle text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AuthenticationSheet(config: AuthenticationConfig, onEvent: (SheetEvent) -> Unit) {
    val isSignup = config.registrationType == RegistrationType.SIGNUP
    // A dismiss only reports SheetEvent.Dismiss; removing the sheet is up to the caller clearing
    // onboardingState.bottomSheet.
    ModalBottomSheet(onDismissRequest = { onEvent(SheetEvent.Dismiss) }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(if (isSignup) R.string.signupTitle else R.string.loginText),
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Button(
                onClick = { onEvent(SheetEvent.AuthenticationButtonClicked(AuthenticationType.Email)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("authEmail"),
            ) { Text(stringResource(R.string.onboarding_continue_with_email)) }
            // The spacer sits inside the condition so a hidden provider leaves no gap. With only
            // Google on, the order is email, 12dp, Google, 16dp, toggle.
            if (config.showGoogle) {
                Spacer(modifier = Modifier.height(12.dp))
                OutlinedButton(
                    onClick = { onEvent(SheetEvent.AuthenticationButtonClicked(AuthenticationType.Social.Google)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("authGoogle"),
                ) { Text(stringResource(R.string.onboarding_continue_with_google)) }
            }
            if (config.showApple) {
                Spacer(modifier = Modifier.height(12.dp))
                OutlinedButton(
                    onClick = { onEvent(SheetEvent.AuthenticationButtonClicked(AuthenticationType.Social.Apple)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("authApple"),
                ) { Text(stringResource(R.string.onboarding_continue_with_apple)) }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // ToggleSheet asks to switch modes, and the link text offers the opposite of the
            // current one.
            TextButton(onClick = { onEvent(SheetEvent.ToggleSheet) }) {
                Text(
                    stringResource(
                        if (isSignup) R.string.onboarding_have_account else R.string.onboarding_no_account,
                    ),
                )
            }
        }
    }
}

/**
 * The empty onDismissRequest means back presses and outside taps cannot close it; it goes away
 * only when dialogState stops being Loading.
 */
@Composable
private fun ProgressDialog(title: String) {
    Dialog(onDismissRequest = {}) {
        Surface(shape = MaterialTheme.shapes.medium) {
            Row(
                modifier = Modifier.padding(24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator()
                Spacer(modifier = Modifier.width(16.dp))
                Text(title)
            }
        }
    }
}
