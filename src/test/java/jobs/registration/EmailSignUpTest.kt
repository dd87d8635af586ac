/*
 * Signs up through the email form with marketing consent on. It then checks on the test server
 * that the account was stored with the terms accepted and the consent kept, and that a
 * verification code was issued. Reaching the verification screen is the wait that lets the sign-up
 * finish before the account is read.
 */
package jobs.registration

import androidx.fragment.app.FragmentActivity
import authentication.RegistrationType
import com.alleren.base.registration.emailverification.EmailVerificationFragment
import com.alleren.base.registration.onboarding.OnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server

/** Sign up with email: the form and the terms sheet (terms accepted, marketing consent given) make the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class EmailSignUpTest {
    companion object {
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun signUpMakesTheAccountAndAsksForTheEmailCode() {
        val screen = Launch.launch() as FragmentActivity
        Screens.reach<OnboardingFragment>(screen).navigateToEmailRegistration(RegistrationType.SIGNUP)
        submitEmailForm(screen, "ann@example.com", "secret1", marketing = true)

        // The fragment returned is unused: reach serves only as the wait until the verification
        // screen is current.
        Screens.reach<EmailVerificationFragment>(screen)
        val account = server.account("ann@example.com")
        // The server stores accepted terms as the number 1.
        assertEquals(1, account.get("acceptedTOS").asInt)
        assertEquals(true, account.get("hasMarketing").asBoolean)
        assertNotNull(server.verificationCode("ann@example.com"))
    }
}
