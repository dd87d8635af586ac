package jobs.registration

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alleren.release.R
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** The registration screen's current fragment and view models, and waiting for the work a tap starts. */
object Screens {
    fun host(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    fun current(activity: FragmentActivity): Fragment = host(activity).childFragmentManager.fragments.last()

    /** The view model the fragment made for itself (its screen tracker). */
    inline fun <reified T : ViewModel> viewModel(fragment: Fragment): T = ViewModelProvider(fragment)[T::class.java]

    /** Waits until [fragment] of type T is the current screen, and returns it. */
    inline fun <reified T : Fragment> reach(activity: FragmentActivity): T {
        waitFor(T::class.java.simpleName) { current(activity) is T }
        return current(activity) as T
    }

    /**
     * The device is on Wi-Fi with internet, as the screens' network checks (NetworkInfo and the active network's
     * capabilities) ask; Robolectric's device reports no internet to them.
     */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Runs the main looper and its timers until [done] holds, giving background work up to thirty seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        // Frames come only as the clock moves on, so an endless animation (a progress indicator) cannot hold the looper.
        ShadowChoreographer.setPaused(true)
        repeat(600) {
            // Checked before the looper runs on, so the screen stops where the background work left it.
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }
}

/** Fills the email form of [screen]'s current email registration screen and submits it; sign-up also accepts the terms. */
fun submitEmailForm(screen: FragmentActivity, email: String, password: String, marketing: Boolean = false) {
    val form = Screens.reach<com.alleren.base.registration.email.EmailRegistrationFragment>(screen)
    val model = Screens.viewModel<com.alleren.base.registration.email.EmailRegistrationViewModel>(form)
    model.onUiEvent(registration3.ViewEffect.EmailChanged(email))
    model.onUiEvent(registration3.ViewEffect.PasswordChanged(password))
    model.onUiEvent(registration3.ViewEffect.EmailScreen)
    if (model.screenState.value is registration3.RegistrationViewData.SignupViewData) {
        Screens.waitFor("the terms sheet") { model.effectState.value.bottomSheet != null }
        model.onViewEvent(app.registration.terms.ConsentSheetEvent.MarketingConsentChanged(marketing))
        model.onViewEvent(app.registration.terms.ConsentSheetEvent.AcceptClicked)
    }
}

/** An account made through the onboarding screen's own sign-up use case and verified from its mailbox; the app stays signed out. */
fun makeAccount(screen: FragmentActivity, server: server.StandInServer, email: String, password: String) {
    val model = Screens.viewModel<registration.RegistrationViewModel>(Screens.reach<com.alleren.base.registration.onboarding.OnboardingFragment>(screen))
    kotlinx.coroutines.runBlocking {
        model.signUpUseCase.doSignUp(com.alleren.base.landing.signup.SignUpQueryParams(email, password, isTosAccepted = true,
            isPermissionAsked = true, isMarketingEnabled = false))
    }
    val post = java.net.URL(server.baseUrl() + "users/verifyEmail").openConnection() as java.net.HttpURLConnection
    post.requestMethod = "POST"
    post.doOutput = true
    post.setRequestProperty("Content-Type", "application/json")
    post.outputStream.write("""{"username":"$email","verificationCode":"${server.verificationCode(email)}"}""".toByteArray())
    check(post.responseCode == 200)
}
