/*
 * Builds RegistrationActivity, gets RegistrationViewModel from the screen's own factory, and runs
 * the sign-up use case synchronously with terms accepted and marketing off. The test fails unless
 * the state is SUCCESS, and the screen is then torn down.
 */
package start

import androidx.lifecycle.ViewModelProvider
import com.alleren.base.landing.signup.SignUpQueryParams
import com.alleren.base.registration.RegistrationActivity
import com.alleren.base.repository.account.SignUpResource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import registration.RegistrationViewModel

/** Signs a new email account up through the registration screen's own sign-up use case, leaving the app signed in. */
object SignIn {
    @JvmStatic
    fun signUp(email: String, password: String) {
        val controller = Robolectric.buildActivity(RegistrationActivity::class.java).setup()
        val screen = controller.get()
        // Uses the screen's own factory, so the use case is the same one the screen itself would
        // use.
        val viewModel = ViewModelProvider(screen, screen.viewModelFactory)[RegistrationViewModel::class.java]
        // runBlocking holds the test thread until the suspending sign-up returns.
        val result = runBlocking {
            viewModel.signUpUseCase.doSignUp(SignUpQueryParams(email, password, isTosAccepted = true,
                isPermissionAsked = true, isMarketingEnabled = false))
        }
        assertEquals(SignUpResource.State.SUCCESS, result.state)
        screen.finish()
        // As on a device, the finished screen is paused, stopped and destroyed.
        controller.pause().stop().destroy()
    }
}
