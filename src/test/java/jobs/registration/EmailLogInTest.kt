/*
 * Walks the email log-in form through a refused attempt and an accepted one. It checks the error
 * event the form's view model emits and the app's signed-in account afterwards. The account is
 * made up front by makeAccount, and the onboarding screen is then steered to the log-in form. The
 * collector on the view model's scope takes only the first event, so it is launched before the
 * wrong password is submitted. The right password is then judged by the app's login state, not by
 * events.
 */
package jobs.registration

import androidx.fragment.app.FragmentActivity
import app.auth.AuthMode
import auth.AuthResult
import authentication.RegistrationType
import com.alleren.base.core.AllerenApp
import com.alleren.base.registration.email.EmailRegistrationFragment
import com.alleren.base.registration.email.EmailRegistrationViewModel
import com.alleren.base.registration.onboarding.OnboardingFragment
import com.alleren.release.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer
import start.Device
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** Log in with email: a wrong password shows an error; the right one signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class EmailLogInTest {
    companion object {
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun wrongPasswordIsRefusedRightOneSignsIn() {
        val screen = Launch.launch() as FragmentActivity
        makeAccount(screen, server, "dan@example.com", "secret1")
        Screens.reach<OnboardingFragment>(screen).navigateToEmailRegistration(RegistrationType.LOGIN)
        val model = Screens.viewModel<EmailRegistrationViewModel>(Screens.reach<EmailRegistrationFragment>(screen))
        // The bot check's client was fetched at start, so log-in sends its token.
        assertTrue(runBlocking { AllerenApp.instance.authFlow.authenticate(AuthMode.LOG_IN) }.isSuccess)

        // Set before the form is sent, so the refusal that follows comes from the server's answer.
        Device.online()
        var shown: AuthResult? = null
        model.viewModelScope.launch { shown = model.events.first() }
        submitEmailForm(screen, "dan@example.com", "wrong22")
        Wait.until("the error") { shown != null }
        assertEquals(screen.getString(R.string.error), (shown as AuthResult.AuthErrorMessage).title)
        // No catalogue text for the server's error code: the server's own message shows.
        assertEquals("Wrong email or password", (shown as AuthResult.AuthErrorMessage).message)
        // A refused log-in must leave the app signed out, so the second submission starts from the
        // same state.
        assertFalse(AllerenApp.isLoggedIn())

        submitEmailForm(screen, "dan@example.com", "secret1")
        Wait.until("signed in") { AllerenApp.isLoggedIn() }
        assertEquals("dan@example.com", AllerenApp.instance.accountManager.account.username)
    }
}
