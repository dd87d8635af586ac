package jobs.registration

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alleren.release.R
import java.time.Duration
import org.robolectric.Shadows.shadowOf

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

    /** Runs the main looper and its timers until [done] holds, giving background work up to ten seconds. */
    fun waitFor(what: String, done: () -> Boolean) {
        repeat(200) {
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
