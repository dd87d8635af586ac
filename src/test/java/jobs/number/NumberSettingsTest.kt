package jobs.number

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.widgets.SettingsItemView
import com.alleren.base.number.settings.NumberCallForwardFragment
import com.alleren.base.number.settings.NumberCallManagementFragment
import com.alleren.base.number.settings.NumberAutoReplyFragment
import com.alleren.base.number.contacts.NumberContactsFragment
import com.alleren.base.number.settings.NumberSettingsFragment
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import start.DeviceApp
import start.Server
import start.Wait

/** Number settings: name, tones, voicemail, forwarding, routing, auto-reply, delete, shortcut. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NumberSettingsTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun numberIsRenamedThenDeletedFromItsSettings() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "settings1@example.com"))
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS, phone)
        val settings = Wait.forValue("the number's settings") { home.supportFragmentManager.fragments.firstOrNull { it is NumberSettingsFragment && it.view != null } }
        // Writes the drawn screen to target/number_settings.png; nothing is asserted on it.
        start.Launch.screenshot(home, java.io.File("target/number_settings.png"))
        settings.requireView().findViewById<View>(R.id.pfName).performClick()
        // The as? cast yields null until the latest dialog is an AlertDialog, so the wait retries.
        val dialog = Wait.forValue("the name dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        // The !! fails the test if the dialog has no field with id name.
        dialog.findViewById<EditText>(R.id.name)!!.setText("Work line")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        Wait.until("the name at the server") { server.phone(phone.number).get("name").asString == "Work line" }
        // Retries until the local copy carries the new name; the value is then checked again.
        assertEquals("Work line", Wait.forValue("the name synced") { home.numbersDBTransaction.findByNumber(phone.number).takeIf { it.name == "Work line" } }.name)

        settings.requireView().findViewById<View>(R.id.pfDeleteNumber).performClick() // then the number is given up
        Home.confirm()
        Wait.until("the number released at the server") { server.phone(phone.number) == null } // released: no account holds it
    }

    @Test
    fun backFromSettingsReturnsToTheScreenItWasOpenedFrom() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "settings4@example.com"))
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS, phone)
        val settings = Wait.forValue("the number's settings") { home.supportFragmentManager.fragments.firstOrNull { it is NumberSettingsFragment && it.view != null } }
        settings.requireView().findViewById<View>(R.id.footerContactsButton).performClick()
        val contacts = Wait.forValue("the number's contacts") { home.supportFragmentManager.fragments.firstOrNull { it is NumberContactsFragment && it.view != null } }
        // Opens the settings from the contacts screen, which stacks a second settings screen over
        // the contacts.
        contacts.requireView().findViewById<View>(R.id.footerSettingsButton).performClick() // its settings again
        // Two back stack entries, with settings in the container, confirm that the settings screen
        // was stacked over the contacts.
        Wait.until("the settings over the contacts") { home.supportFragmentManager.backStackEntryCount == 2 &&
            home.supportFragmentManager.findFragmentById(R.id.container).let { it is NumberSettingsFragment && it.view != null } }

        home.onBackPressedDispatcher.onBackPressed() // one back press leaves these settings only
        // Waits until the back stack has fewer than two entries and the container's fragment has a
        // view.
        val shown = Wait.forValue("the screen after back") { home.supportFragmentManager.takeIf { it.backStackEntryCount < 2 }?.findFragmentById(R.id.container)?.takeIf { it.view != null } }
        // Compared by identity: the very contacts fragment shown before must be back, not a new
        // one.
        assertTrue("$shown shown after one back from the settings", shown === contacts)
    }

    @Test
    fun callsAreForwardedThenSentToVoicemail() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "settings2@example.com"))
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS_CALL_FORWARD, phone)
        val forward = Wait.forValue("the forwarding screen") { home.supportFragmentManager.fragments.firstOrNull { it is NumberCallForwardFragment && it.view != null } }
        // The switch is turned on before the number is typed, and the header's right button then
        // saves the screen.
        forward.requireView().findViewById<SettingsItemView>(R.id.callForwardSettings).settingsSwitch.performClick()
        forward.requireView().findViewById<EditText>(R.id.etForwardNumber).setText("+14155550199")
        forward.requireView().findViewById<View>(R.id.headerButtonRight).performClick()
        Wait.until("the forwarding at the server") { server.phone(phone.number).get("forwardTo")?.asString == "+14155550199" }
        // The call the server receives must report being forwarded to the number typed.
        assertEquals("forwarded:+14155550199", server.receiveCall(phone.number, "+14155550100", 30).get("state").asString)

        home.navigateTo(NavigationTarget.NUMBER_SETTINGS_CALL_MANAGEMENT, phone)
        val calls = Wait.forValue("the call management screen") { home.supportFragmentManager.fragments.firstOrNull { it is NumberCallManagementFragment && it.view != null } }
        calls.requireView().findViewById<SettingsItemView>(R.id.itemSendCallsToVoicemail).settingsSwitch.performClick()
        Wait.until("send to voicemail at the server") { server.phone(phone.number).get("sendToVoicemail")?.asBoolean == true }
        // Forwarding is still set, yet the test requires the call to go to voicemail once that
        // switch is on.
        assertEquals("voicemail", server.receiveCall(phone.number, "+14155550100", 30).get("state").asString)
    }

    @Test
    fun autoReplyAnswersATextReceived() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "settings3@example.com"))
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS_AUTO_REPLY, phone)
        val screen = Wait.forValue("the auto-reply screen") { home.supportFragmentManager.fragments.firstOrNull { it is NumberAutoReplyFragment && it.view != null } }
        // Each view is looked up inside a wait, since the screen may not have built it yet.
        val summary = Wait.forValue("the auto-reply summary") { screen.requireView().findViewById<View>(R.id.autoReplySummary) }
        summary.performClick()
        Wait.forValue("the reply field") { screen.requireView().findViewById<EditText>(R.id.replyInputField) }.setText("Busy, will call back")
        summary.performClick() // the reply box closes, saving what was typed
        Wait.forValue("the auto-reply switch") { screen.requireView().findViewById<View>(R.id.autoReplySwitch) }.performClick()

        // A non-null answer from receiveSms means the text was taken. Each retry sends another
        // "Are you there?", so several may arrive before the reply shows up in the thread.
        Wait.until("the auto-reply at the server") { server.receiveSms(phone.number, "+14155550100", "Are you there?") != null &&
            server.thread(phone.number, "+14155550100").any { it.get("text").asString == "Busy, will call back" } }
    }

    @Test
    fun settingsRowDrawsItsBottomBorder() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "settings5@example.com"))
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS_CALL_FORWARD, phone)
        val forward = Wait.forValue("the forwarding screen") { home.supportFragmentManager.fragments.firstOrNull { it is NumberCallForwardFragment && it.view != null } }
        forward.requireView().findViewById<SettingsItemView>(R.id.callForwardSettings).settingsSwitch.performClick() // shows the caller-id row
        // A height above zero shows the row has been laid out, which the drawing below needs.
        val row = Wait.forValue("the caller-id row laid out") { forward.requireView().findViewById<SettingsItemView>(R.id.forwardIncomingCallerIdSettings).takeIf { it.height > 0 } }
        val page = row.parent as View
        // The page is drawn at its own size, and the row's right and bottom are already in the
        // page's coordinates, so the pixel read is the row's bottom-right one.
        val picture = android.graphics.Bitmap.createBitmap(page.width, page.height, android.graphics.Bitmap.Config.ARGB_8888)
        page.draw(android.graphics.Canvas(picture)) // the screen as drawn: the row's border is its last pixel row
        assertEquals(home.getColor(R.color.separator_background), picture.getPixel(row.right - 1, row.bottom - 1))
    }
}
