package jobs.number

import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.number.contacts.details.ContactNumberView
import com.alleren.base.number.contacts.details.PhoneContactDetailView
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** Job 23, contacts: a contact opened from the list is edited (name, number) with the header's edit/save button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class ContactEditTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun editedContactReachesServerAndList() {
        val email = "contactedit@example.com"
        val number = Home.signUpWithNumber(server, email)
        server.addContact(email, "Zoe Quinn", "+14155550133")
        val (home, phone) = Home.open(number)
        home.navigateTo(NavigationTarget.NUMBER_CONTACTS, phone)
        val row = Wait.forValue("the contact's row") { views(home.window.decorView).firstOrNull { (it as? android.widget.TextView)?.text == "Zoe Quinn" } }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val detail = Wait.forValue("the contact's detail") { views(home.window.decorView).filterIsInstance<PhoneContactDetailView>().firstOrNull() }!!
        val numberRow = Wait.forValue("the number's row") { views(detail).filterIsInstance<ContactNumberView>().firstOrNull() }!!

        detail.findViewById<View>(R.id.headerButtonRightWrapper).performClick() // edit
        shadowOf(Looper.getMainLooper()).idle() // the header's click listener takes the next tap once the looper ran
        detail.findViewById<EditText>(R.id.etProfileName).setText("Zoe Smith")
        numberRow.findViewById<EditText>(R.id.numberTextField).setText("+14155550177")
        val answer = server.holdAnswers("users-api/contact/") // the server takes its time, as over a network
        detail.findViewById<View>(R.id.headerButtonRightWrapper).performClick() // save
        Wait.until("the saving dialog") { ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing } }
        answer.run()
        Wait.until("the edit on the server") { server.contacts(email).any { it.get("name").asString == "Zoe Smith" &&
            it.getAsJsonArray("numbers").map { n -> n.asString } == listOf("+14155550177") } }
        // the saved contact's screen closes on the list, which shows the edit
        Wait.until("the edit in the list") { views(home.window.decorView).none { it is PhoneContactDetailView } &&
            Launch.texts(home).let { "Zoe Smith" in it && "Zoe Quinn" !in it } }
        // and no "Saving" progress dialog is left open over it
        assertEquals("progress dialogs still showing", 0, ShadowDialog.getShownDialogs().count { it is ProgressDialog && it.isShowing })
    }
}
