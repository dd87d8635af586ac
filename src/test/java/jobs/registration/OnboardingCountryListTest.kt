/*
 * Covers two launches. The first signs up by email, verifies the mailed code, waits until
 * onboarding shows the country list and then finishes the activity. The second launch must open
 * straight on that list. The list's view model is read until its state is a success holding
 * country data. A screenshot is then written and the country names are compared in order. The
 * country is picked through Compose semantics rather than the view model, so the click goes
 * through the composable's own click action.
 */
package jobs.registration

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.screenstate.ViewState
import authentication.RegistrationType
import com.alleren.base.core.AllerenApp
import com.alleren.base.purchasesV2.countries.SelectCountryFragmentV2
import com.alleren.base.registration.emailverification.EmailVerificationFragment
import com.alleren.base.registration.onboarding.OnboardingFragment
import com.alleren.shared.registration.emailverification.EmailVerificationScreenEvent.CodeChanged
import com.alleren.shared.registration.emailverification.EmailVerificationScreenEvent.SubmitClicked
import com.alleren.shared.registration.emailverification.EmailVerificationViewModel
import country.list.CountryListViewData
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import start.Server
import ui.country.CountrySelectionViewModel
import start.DeviceApp
import start.Launch
import start.Wait

/** Onboarding's country list: after signing up by email and verifying it, the next launch lists the store's countries and a country picked goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class OnboardingCountryListTest {
    companion object {
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    /**
     * Native graphics mode lets the screenshot below draw real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theNextLaunchListsTheStoresCountries() {
        val signUp = Launch.launch() as FragmentActivity
        Screens.reach<OnboardingFragment>(signUp).navigateToEmailRegistration(RegistrationType.SIGNUP)
        submitEmailForm(signUp, "newcomer@example.com", "secret1")
        val verification = Screens.viewModel<EmailVerificationViewModel>(Screens.reach<EmailVerificationFragment>(signUp))
        verification.onScreenEvent(CodeChanged(server.verificationCode("newcomer@example.com")))
        verification.onScreenEvent(SubmitClicked)
        Wait.until("signed in") { AllerenApp.isLoggedIn() }
        // The verified account goes on to "Choose a country" (onboarding in progress) before the app is left.
        Wait.until("onboarding's country list") { Screens.current(signUp) is SelectCountryFragmentV2 }
        // Finishing the first activity ends that launch, so the second launch shows where
        // onboarding resumes.
        signUp.finish()

        val screen = Launch.launch() as FragmentActivity
        val countries = Screens.viewModel<CountrySelectionViewModel>(Screens.reach<SelectCountryFragmentV2>(screen))
        // Each safe cast yields null while the state is not a success holding country data, and
        // that null keeps the wait going.
        val list = Wait.forValue("the country list") {
            (countries.getScreenState().value as? ViewState.Success)?.viewData as? CountryListViewData
        }
        Launch.screenshot(screen, File("target/onboarding-countries.png"))
        // The order is compared as well as the names.
        assertEquals(listOf("United States", "Canada", "United Kingdom"), list.items.map { it.countryName })

        tap(screen.window.decorView, "United States")
        Wait.until("the next step") { Screens.current(screen) !is SelectCountryFragmentV2 }
    }

    /** Taps the Compose element showing [text] under [view], through its click action, as a finger does. */
    private fun tap(view: View, text: String) {
        // Walks the view tree one level of children at a time and stops at the first empty level.
        // The first view that is a Compose test root is the one searched.
        val root = generateSequence(listOf(view)) { level -> level.flatMap { v -> (v as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<ViewRootForTest>().first()
        // Repeats until a merged semantics node has a text part exactly equal to text, then
        // invokes that node's click action directly. A node without a click action throws on the
        // !! operator.
        Wait.forValue("\"$text\"") {
            root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
                .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
