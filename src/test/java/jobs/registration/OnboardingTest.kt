/*
 * Opens the sign-up bottom sheet through the onboarding view model and presses its email button.
 * It checks that the sheet is the sign-up kind and that the email form opens in sign-up mode. A
 * collector on the view model's scope waits for the first onboarding state that has a sheet. It is
 * launched before the click, so the state change cannot be missed. All events go to the view model
 * directly, not through views.
 */
package jobs.registration

import app.onboarding3.OnboardingEvent
import androidx.lifecycle.viewModelScope
import authentication.AuthenticationConfig
import authentication.AuthenticationType
import authentication.SheetEvent
import com.alleren.base.registration.email.EmailRegistrationFragment
import com.alleren.base.registration.email.EmailRegistrationViewModel
import com.alleren.base.registration.onboarding.OnboardingFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import registration.RegistrationViewModel
import registration3.RegistrationViewData
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** Onboarding: from the launcher, the sign-up sheet's email button opens email sign-up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class OnboardingTest {
    companion object {
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun signUpSheetOpensEmailSignUp() {
        val screen = Launch.launch() as androidx.fragment.app.FragmentActivity
        val onboarding = Screens.reach<OnboardingFragment>(screen)
        val model = Screens.viewModel<RegistrationViewModel>(onboarding)

        var sheet: AuthenticationConfig? = null
        // Calling first with a predicate suspends until a state has a sheet and then ends the
        // collector, so only the first sheet shown is kept.
        model.viewModelScope.launch { sheet = model.onboardingState.first { it.bottomSheet != null }.bottomSheet }
        model.onEvent(OnboardingEvent.SignupClicked)
        Wait.until("the sheet") { sheet != null }
        assertTrue(sheet is AuthenticationConfig.SignupConfig)
        model.onEvent(OnboardingEvent.BottomSheet(SheetEvent.AuthenticationButtonClicked(AuthenticationType.Email)))

        val email = Screens.reach<EmailRegistrationFragment>(screen)
        assertTrue(Screens.viewModel<EmailRegistrationViewModel>(email).screenState.value is RegistrationViewData.SignupViewData)
    }
}
