package jobs.number

import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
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
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** Contacts: a contact opened from the list is edited (name, number) with the header's edit/save button, or deleted. */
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
        val (home, detail) = contactInEditMode(email)
        val numberRow = views(detail).filterIsInstance<ContactNumberView>().first()
        detail.findViewById<EditText>(R.id.etProfileName).setText("Zoe Smith")
        numberRow.findViewById<EditText>(R.id.numberTextField).setText("+14155550177")
        // The hold is set up before the save click so that this request is caught; without it the
        // answer could close the dialog before the wait below sees it.
        val answer = server.holdAnswers("users-api/contact/") // the server takes its time, as over a network
        detail.findViewById<View>(R.id.headerButtonRightWrapper).performClick() // save
        Wait.until("the saving dialog") { ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing } }
        answer.run()
        // The server's contact must carry the new name and exactly one number, the new one; the
        // old number left beside it would fail the list comparison.
        Wait.until("the edit on the server") { server.contacts(email).any { it.get("name").asString == "Zoe Smith" &&
            it.getAsJsonArray("numbers").map { n -> n.asString } == listOf("+14155550177") } }
        // the saved contact's screen closes on the list, which shows the edit
        Wait.until("the edit in the list") { views(home.window.decorView).none { it is PhoneContactDetailView } &&
            Launch.texts(home).let { "Zoe Smith" in it && "Zoe Quinn" !in it } }
        // and no "Saving" progress dialog is left open over it
        assertEquals("progress dialogs still showing", 0, ShadowDialog.getShownDialogs().count { it is ProgressDialog && it.isShowing })
    }

    /** [email]'s contact Zoe Quinn, added at the server, opened from the number's contacts list and put in edit mode
     *  with the header's edit button. */
    private fun contactInEditMode(email: String): Pair<MainActivity, PhoneContactDetailView> {
        val number = Home.signUpWithNumber(server, email)
        server.addContact(email, "Zoe Quinn", "+14155550133")
        val (home, phone) = Home.open(number)
        home.navigateTo(NavigationTarget.NUMBER_CONTACTS, phone)
        // The row is the TextView whose text is the contact's name, waited for until the synced
        // contact is listed.
        val row = Wait.forValue("the contact's row") { views(home.window.decorView).firstOrNull { (it as? android.widget.TextView)?.text == "Zoe Quinn" } }
        // The walk starts at the name's view and goes up through its parents, clicking the first
        // view that has a click listener; first throws if none has one.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val detail = Wait.forValue("the contact's detail") { views(home.window.decorView).filterIsInstance<PhoneContactDetailView>().firstOrNull() }!!
        // The number's row is waited for so the detail has bound the contact before the header
        // button switches it to edit mode.
        Wait.forValue("the number's row") { views(detail).filterIsInstance<ContactNumberView>().firstOrNull() }
        detail.findViewById<View>(R.id.headerButtonRightWrapper).performClick() // edit
        shadowOf(Looper.getMainLooper()).idle() // the header's click listener takes the next tap once the looper ran
        return home to detail
    }

    /** The detail's delete button, then "yes"; the server's answer to the delete is held until the returned action runs. */
    private fun deleteHeld(email: String, detail: PhoneContactDetailView): Runnable {
        val contact = server.contacts(email).single()
        // The held path is built from the acc and id fields of the server's record; single throws
        // unless the account holds exactly one contact, which is the case here because only Zoe
        // Quinn was added.
        val answer = server.holdAnswers("v1/users/${contact.get("acc").asString}/items/${contact.get("id").asString}")
        detail.findViewById<View>(R.id.deleteContact).performClick()
        Home.confirm()
        return answer
    }

    /** The names of the contacts stored here, which the contacts list is loaded from. */
    private fun storedContacts(home: MainActivity) = (home.application as AllerenApp).daoSession.addressBookContactDao.loadAll().map { it.name }

    @Test
    fun deletedContactLeavesServerAndDevice() {
        val email = "contactdelete@example.com"
        val (home, detail) = contactInEditMode(email)
        val answer = deleteHeld(email, detail) // the server takes its time, as over a network
        Wait.until("the deleting dialog") { ShadowDialog.getShownDialogs().any { it is ProgressDialog && it.isShowing } }
        answer.run()
        Wait.until("the contact deleted at the server") { server.contacts(email).isEmpty() }
        // The delete must reach both places: the server's records and the local DAO table that the
        // list is loaded from.
        Wait.until("the contact deleted here") { storedContacts(home).isEmpty() }
        Wait.until("the deleting dialog closed") { ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing } }
    }

    @Test
    fun contactDeletedOfflineStaysWithAnError() {
        val email = "contactoffline@example.com"
        val (home, detail) = contactInEditMode(email)
        // Offline: the device reports no internet (start.Device.online() not called) and the delete gets no answer: it times out.
        val answer = deleteHeld(email, detail)
        // The toast is compared with the errorNoInternetConnection string resource rather than
        // with fixed English text.
        Wait.until("the error shown") { ShadowToast.getTextOfLatestToast() == home.getString(R.string.errorNoInternetConnection) }
        assertEquals("the contacts kept here", listOf("Zoe Quinn"), storedContacts(home))
        // The held answer is released only after the checks, so the delete stays unanswered while
        // the error and the kept contact are verified.
        answer.run()
    }
}
