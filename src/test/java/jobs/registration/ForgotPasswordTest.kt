/*
 * Goes from the log-in form's forgot-password link to a new password set on the reset screen, then
 * proves the change with the onboarding screen's own log-in use case. The test server supplies the
 * reset token it issued. A second activity is built from an intent that carries the token, as the
 * mailed link would. Its change-password view model is driven by events once it has loaded the
 * token's email.
 */
package jobs.registration

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.auth.forgotpassword.ForgotPasswordEvent
import app.changepassword2.ViewEffect
import authentication.RegistrationType
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.landing.login.LogInQueryParam
import com.alleren.base.registration.RegistrationActivity
import com.alleren.base.registration.changePassword.ChangePasswordViewModel
import com.alleren.base.registration.email.EmailRegistrationFragment
import com.alleren.base.registration.email.EmailRegistrationViewModel
import com.alleren.base.registration.forgotPassword.ForgotPasswordFragment
import com.alleren.base.registration.forgotPassword.ForgotPasswordViewModel
import com.alleren.base.registration.onboarding.OnboardingFragment
import com.alleren.base.registration.resetPassword.ResetPasswordFragment
import com.alleren.base.repository.account.LogInResource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import registration3.ViewEffect.ForgotPasswordClicked
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait
import registration.RegistrationViewModel

/** Forgot password: the log-in form's link mails a reset token; the token's screen sets the new password. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class ForgotPasswordTest {
    companion object {
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun resetLinkSetsTheNewPassword() {
        val screen = Launch.launch() as FragmentActivity
        makeAccount(screen, server, "cat@example.com", "secret1")
        val onboarding = Screens.reach<OnboardingFragment>(screen)
        // Taken while the onboarding screen is current, so the use case is still at hand after the
        // screens change.
        val logIn = Screens.viewModel<RegistrationViewModel>(onboarding).logInUseCase
        onboarding.navigateToEmailRegistration(RegistrationType.LOGIN)
        Screens.viewModel<EmailRegistrationViewModel>(Screens.reach<EmailRegistrationFragment>(screen))
            .onUiEvent(ForgotPasswordClicked("cat@example.com"))
        Screens.viewModel<ForgotPasswordViewModel>(Screens.reach<ForgotPasswordFragment>(screen))
            .onEvent(ForgotPasswordEvent.Submit)
        // Reaching the reset screen shows the request was sent, so the server now holds a token
        // for the account.
        Screens.reach<ResetPasswordFragment>(screen)
        val token = server.passwordResetToken("cat@example.com")

        // The mailed link opens the registration screen on the token (DeepLinkHelper's intent).
        val link = Intent(screen, RegistrationActivity::class.java)
            .putExtra("XTRAS_ITEM", NavigationTarget.RESET_PASSWORD).putExtra("token", token)
        val reset = Robolectric.buildActivity(RegistrationActivity::class.java, link).setup().get()
        val model = Screens.viewModel<ChangePasswordViewModel>(Screens.current(reset))
        // The email in the state shows the token was resolved to its account before the new
        // password is sent.
        Wait.until("the token's account") { model.screenState.value.email == "cat@example.com" }
        model.onEvent(ViewEffect.PasswordChanged("better2"))
        model.onEvent(ViewEffect.Submit)
        Wait.until("signed in") { AllerenApp.isLoggedIn() }

        // Both passwords are tried afterwards: the new one must succeed and the old one must fail.
        assertEquals(LogInResource.State.SUCCESS, runBlocking { logIn.doLogIn(LogInQueryParam("cat@example.com", "better2", false)) }.state)
        assertEquals(LogInResource.State.ERROR, runBlocking { logIn.doLogIn(LogInQueryParam("cat@example.com", "secret1", false)) }.state)
    }
}
