package jobs.number

import android.content.pm.ShortcutManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
import com.alleren.base.number.messaging.NumberMessagesFragment
import com.alleren.base.number.settings.NumberCallManagementFragment
import com.alleren.base.number.settings.NumberRingerTextToneFragment
import com.alleren.base.number.settings.NumberSettingsFragment
import com.alleren.base.number.settings.NumberSoundsFragment
import com.alleren.base.number.settings.RalriVioFragment
import com.alleren.base.widgets.SettingsItemView
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** Number settings: ring tone, call routing and the home-screen shortcut of a number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class NumberSoundsRoutingShortcutTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    private inline fun <reified T : Fragment> MainActivity.shown(): T =
        Wait.forValue(T::class.java.simpleName) { supportFragmentManager.fragments.lastOrNull { it is T && it.view != null } as T? }!!

    @Test
    fun ringToneChosenIsStoredAndShown() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "tones@example.com"))
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS, phone)
        home.shown<NumberSettingsFragment>().requireView().findViewById<View>(R.id.pfSounds).performClick()
        home.shown<NumberSoundsFragment>().requireView().findViewById<View>(R.id.itemRingTone).performClick()
        val tones = home.shown<NumberRingerTextToneFragment>().requireView().findViewById<RecyclerView>(R.id.rvTones)
        Wait.forValue("the tones listed") { tones.getChildAt(0) }.performClick() // the first tone: none

        // The expected stored value is the app's package-based resource URI with a fixed resource
        // number.
        val silent = "android.resource://" + home.packageName + "/2132017208"
        Wait.until("the tone stored") { home.numbersDBTransaction.findByNumber(phone.number).ringTone == silent }
        home.onBackPressedDispatcher.onBackPressed()
        Wait.until("the tone shown") { Launch.texts(home).contains(home.getString(R.string.none)) }
    }

    @Test
    fun vibrateThatFailedToSaveStaysUndoneOnRotation() {
        val (launched, phone) = Home.open(Home.signUpWithNumber(server, "vibrate@example.com"))
        // A controller of its own is needed so the activity can be recreated below.
        val screen = Robolectric.buildActivity(MainActivity::class.java, launched.intent).setup()
        screen.get().navigateTo(NavigationTarget.NUMBER_SETTINGS, phone)
        screen.get().shown<NumberSettingsFragment>().requireView().findViewById<View>(R.id.pfSounds).performClick()
        screen.get().shown<NumberSoundsFragment>().requireView().findViewById<View>(R.id.itemRingTone).performClick()
        // Looked up anew on every call, since recreating the activity replaces the fragment and
        // its views.
        fun vibrate() = screen.get().shown<NumberRingerTextToneFragment>().requireView().findViewById<SettingsItemView>(R.id.vibrateSettings).settingsSwitch
        // The stored state is read before the tap, so the test can check that it comes back.
        val stored = vibrate().isChecked
        val release = server.holdAnswers("users-api/phones/" + phone.id) // the save answers too late: the app gives up
        vibrate().performClick()
        // The switch must return to the stored state once the held save fails.
        Wait.until("the failed save undone") { vibrate().isChecked == stored }
        release.run()

        screen.recreate() // the phone turned
        Wait.until("the screen back") { vibrate().isShown }
        // After recreation the switch must still show the stored state, not the tapped one.
        assertEquals(stored, vibrate().isChecked)
    }

    @Test
    fun callRoutingReachesTheServer() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "routing@example.com"))
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS_CALL_MANAGEMENT, phone)
        home.shown<NumberCallManagementFragment>().requireView().findViewById<View>(R.id.itemRalriVio).performClick()
        val routing = home.shown<RalriVioFragment>().requireView()
        routing.findViewById<SettingsItemView>(R.id.ralrivio_topcontainer).settingsSwitch.performClick()
        routing.findViewById<EditText>(R.id.ralrivio_numberedittext).setText("+14155550188")
        routing.findViewById<View>(R.id.headerButtonRight).performClick()

        // bridgeTo may be JSON null; takeIf skips asString, which would throw on a JsonNull.
        Wait.until("the route on the server") { server.phone(phone.number).get("bridgeTo")?.takeIf { !it.isJsonNull }?.asString == "+14155550188" }
        Wait.until("the route stored") { home.numbersDBTransaction.findByNumber(phone.number).bridgeTo == "+14155550188" }
    }

    @Test
    fun shortcutOpensTheNumber() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "shortcut@example.com"))
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS, phone)
        home.shown<NumberSettingsFragment>().requireView().findViewById<SettingsItemView>(R.id.pfShortcut).settingsSwitch.performClick()

        val shortcuts = home.getSystemService(ShortcutManager::class.java)
        // Takes the first dynamic shortcut; the label check then ties it to the number.
        val shortcut = Wait.forValue("the shortcut") { shortcuts.dynamicShortcuts.firstOrNull() }!!
        assertEquals(phone.name, shortcut.shortLabel.toString())
        // Launches a fresh MainActivity with the shortcut's intent, as tapping the shortcut would.
        val opened = Robolectric.buildActivity(MainActivity::class.java, shortcut.intent).setup().get()
        // Both the current number and the shown messages list must match before the test passes.
        Wait.until("the number opened") { opened.currentNumber?.id == phone.id &&
            opened.supportFragmentManager.fragments.any { it is NumberMessagesFragment && it.view != null } }
    }
}
