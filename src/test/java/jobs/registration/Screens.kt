/*
 * Shared helpers for the registration tests. They find the fragment shown in an activity's
 * navigation host, fetch its view model, and run the common email-form and account set-up steps.
 * reach is the usual entry point: it pauses frame callbacks, waits until the host's top fragment
 * has the wanted type and returns it. viewModel then asks ViewModelProvider for the fragment's
 * instance, which is the one already stored if the fragment made it. submitEmailForm and
 * makeAccount build on these two.
 */
package jobs.registration

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alleren.release.R
import org.robolectric.shadows.ShadowChoreographer
import start.Wait

/** The registration screen's current fragment (waiting for it) and its view models. */
object Screens {
    /**
     * The activity's layout must hold a fragment with the nav_host_fragment id that is a
     * NavHostFragment, or the cast throws.
     */
    fun host(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * The last fragment in the host's child manager is taken as the one on screen; an empty list
     * makes last throw.
     */
    fun current(activity: FragmentActivity): Fragment = host(activity).childFragmentManager.fragments.last()

    /** The view model the fragment made for itself (its screen tracker). */
    inline fun <reified T : ViewModel> viewModel(fragment: Fragment): T = ViewModelProvider(fragment)[T::class.java]

    /** Waits until [fragment] of type T is the current screen, and returns it. */
    inline fun <reified T : Fragment> reach(activity: FragmentActivity): T {
        // Frames come only as the clock moves on, so an endless animation (a progress indicator) cannot hold the looper.
        ShadowChoreographer.setPaused(true)
        Wait.until(T::class.java.simpleName) { current(activity) is T }
        return current(activity) as T
    }
}

/** Fills the email form of [screen]'s current email registration screen and submits it; sign-up also accepts the terms. */
fun submitEmailForm(screen: FragmentActivity, email: String, password: String, marketing: Boolean = false) {
    val form = Screens.reach<com.alleren.base.registration.email.EmailRegistrationFragment>(screen)
    val model = Screens.viewModel<com.alleren.base.registration.email.EmailRegistrationViewModel>(form)
    model.onUiEvent(registration3.ViewEffect.EmailChanged(email))
    model.onUiEvent(registration3.ViewEffect.PasswordChanged(password))
    model.onUiEvent(registration3.ViewEffect.Submit)
    // Only sign-up is followed by the terms sheet. For log-in the function returns straight after
    // Submit, without waiting for an answer.
    if (model.screenState.value is registration3.RegistrationViewData.SignupViewData) {
        Wait.until("the terms sheet") { model.termsOfServiceState.value.bottomSheet != null }
        // The consent choice is set before accepting, so the accepted terms carry it.
        model.onViewEvent(app.registration.terms.ConsentSheetEvent.MarketingConsentChanged(marketing))
        model.onViewEvent(app.registration.terms.ConsentSheetEvent.AcceptClicked)
    }
}

/** An account made through the onboarding screen's own sign-up use case and verified from its mailbox; the app stays signed out. */
fun makeAccount(screen: FragmentActivity, server: server.StandInServer, email: String, password: String) {
    val model = Screens.viewModel<registration.RegistrationViewModel>(Screens.reach<com.alleren.base.registration.onboarding.OnboardingFragment>(screen))
    kotlinx.coroutines.runBlocking {
        // The use case is called directly, so no screen changes.
        model.signUpUseCase.doSignUp(com.alleren.base.landing.signup.SignUpQueryParams(email, password, isTosAccepted = true,
            isPermissionAsked = true, isMarketingEnabled = false))
    }
    // The account is verified by posting the mailed code straight to the server's verifyEmail
    // endpoint. Any response other than 200 fails check with an IllegalStateException.
    val post = java.net.URL(server.baseUrl() + "users/verifyEmail").openConnection() as java.net.HttpURLConnection
    post.requestMethod = "POST"
    post.doOutput = true
    post.setRequestProperty("Content-Type", "application/json")
    post.outputStream.write("""{"username":"$email","verificationCode":"${server.verificationCode(email)}"}""".toByteArray())
    check(post.responseCode == 200)
}
