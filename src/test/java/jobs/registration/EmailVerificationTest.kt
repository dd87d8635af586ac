/*
 * Signs up by email, then drives the verification screen's view model with screen events, a code
 * typed and then a submit, rather than through its views. The code the test server issued is read
 * back from it, so the test can send both a wrong code and the right one. The wrong attempt is
 * judged by the screen state's error and the still signed-out app. The right one is judged by the
 * signed-in account's username.
 */
package jobs.registration

import androidx.fragment.app.FragmentActivity
import authentication.RegistrationType
import com.alleren.base.core.AllerenApp
import com.alleren.base.registration.emailverification.EmailVerificationFragment
import com.alleren.base.registration.onboarding.OnboardingFragment
import com.alleren.shared.registration.emailverification.EmailVerificationError
import com.alleren.shared.registration.emailverification.EmailVerificationScreenEvent.CodeChanged
import com.alleren.shared.registration.emailverification.EmailVerificationScreenEvent.SubmitClicked
import com.alleren.shared.registration.emailverification.EmailVerificationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** Verify email by code: after sign-up, a wrong code is refused; the mailed code signs the account in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class EmailVerificationTest {
    companion object {
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun mailedCodeVerifiesAndSignsIn() {
        val screen = Launch.launch() as FragmentActivity
        Screens.reach<OnboardingFragment>(screen).navigateToEmailRegistration(RegistrationType.SIGNUP)
        submitEmailForm(screen, "bob@example.com", "secret1")
        val model = Screens.viewModel<EmailVerificationViewModel>(Screens.reach<EmailVerificationFragment>(screen))
        val code = server.verificationCode("bob@example.com")

        // Any code other than the mailed one will do. If the mailed code is 000000, 111111 is
        // sent; otherwise 000000 is sent. Either way the first submission is wrong.
        model.onScreenEvent(CodeChanged(if (code == "000000") "111111" else "000000"))
        model.onScreenEvent(SubmitClicked)
        Wait.until("the wrong code refused") { model.screenState.value.error != null }
        assertEquals(EmailVerificationError.InvalidCode, model.screenState.value.error)
        assertFalse(AllerenApp.isLoggedIn())

        // The same view model is reused, so success is judged by the sign-in, not by the state's
        // error.
        model.onScreenEvent(CodeChanged(code))
        model.onScreenEvent(SubmitClicked)
        Wait.until("signed in") { AllerenApp.isLoggedIn() }
        assertEquals("bob@example.com", AllerenApp.instance.accountManager.account.username)
    }
}
