/*
 * Runs both social providers through the onboarding sheet: Apple is driven through the app's
 * sign-in activity and its web view, and Google is followed to the error it ends in. chooseOnSheet
 * opens a sheet by event, waits for the state to carry it and presses the provider's button. For
 * Apple, the activity started for a result is built from the captured intent. Its web view is then
 * told a page started at the redirect address. The result it sets is handed back to the launching
 * activity, after which the account must exist on the server.
 */
package jobs.registration

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.onboarding3.OnboardingEvent
import app.registration.terms.ConsentSheetEvent
import app.ui.common.ScreenState
import auth.AuthResult
import authentication.AuthenticationType
import authentication.SheetEvent
import com.alleren.base.core.AllerenApp
import com.alleren.base.landing.apple.AppleSignInActivity
import com.alleren.base.registration.onboarding.OnboardingFragment
import com.alleren.release.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import registration.RegistrationViewModel
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** Sign in with Apple or Google: each provider's answer (stand-ins here) is taken through the app's own flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class SocialSignInTest {
    companion object {
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    private fun chooseOnSheet(screen: FragmentActivity, sheet: OnboardingEvent, provider: AuthenticationType): RegistrationViewModel {
        val model = Screens.viewModel<RegistrationViewModel>(Screens.reach<OnboardingFragment>(screen))
        var open = false
        // The collector is launched before the event, so a sheet shown at once is still seen; it
        // only sets a flag and keeps nothing.
        model.viewModelScope.launch { model.onboardingState.first { it.bottomSheet != null }.also { open = true } }
        model.onEvent(sheet)
        Wait.until("the sheet") { open }
        model.onEvent(OnboardingEvent.BottomSheet(SheetEvent.AuthenticationButtonClicked(provider)))
        return model
    }

    @Test
    fun appleSignUpTakesAppleAnswerAndMakesTheAccount() {
        val screen = Launch.launch() as FragmentActivity
        // Sign-up asks for consent, which is accepted on the view model directly, as the consent
        // sheet would do.
        chooseOnSheet(screen, OnboardingEvent.SignupClicked, AuthenticationType.Social.Apple)
            .handleConsentEvent(ConsentSheetEvent.AcceptClicked)

        val request = shadowOf(screen).nextStartedActivityForResult
        val apple = Robolectric.buildActivity(AppleSignInActivity::class.java, request.intent).setup().get()
        val page = apple.findViewById<WebView>(R.id.webView)
        // Apple's page answers by loading the app's redirect address with the token.
        shadowOf(page).webViewClient.onPageStarted(page, "https://auth.example/oauth/apple/android?token=apple-7", null)
        // Passes the sign-in activity's result code and intent to the launching activity, as the
        // system does when that activity finishes.
        shadowOf(screen).receiveResult(request.intent, shadowOf(apple).resultCode, shadowOf(apple).resultIntent)

        Wait.until("signed in") { AllerenApp.isLoggedIn() }
        // The server keys the account by the provider's name and the token taken from the redirect
        // address.
        assertNotNull(server.account("apple:apple-7"))
    }

    @Test
    fun googleWithoutProviderEndsInAnError() {
        val screen = Launch.launch() as FragmentActivity
        val model = Screens.viewModel<RegistrationViewModel>(Screens.reach<OnboardingFragment>(screen))
        var shown: AuthResult? = null
        // Launched before the sheet is opened, so the first event, the error, is caught.
        model.viewModelScope.launch { shown = model.events.first() }
        chooseOnSheet(screen, OnboardingEvent.LoginClicked, AuthenticationType.Social.Google)

        Wait.until("the error") { shown != null }
        assertEquals(screen.getString(R.string.errorMessage), (shown as AuthResult.AuthErrorMessage).message)
        // After the failure the screen's state must be idle again.
        assertEquals(ScreenState.Idle, model.state.value)
        assertFalse(AllerenApp.isLoggedIn())
    }
}
