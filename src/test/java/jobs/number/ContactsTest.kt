package jobs.number

import android.widget.EditText
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.number.contacts.ContactSearchBar
import com.alleren.base.number.contacts.details.PhoneContactDetailView
import com.alleren.release.R
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** The account's contacts synced from the server, listed, searched and opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class ContactsTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun contactIsListedFoundAndOpened() {
        val email = "contacts1@example.com"
        val number = Home.signUpWithNumber(server, email)
        server.addContact(email, "Zoe Quinn", "+14155550133")
        server.addContact(email, "Adam Baker", "+14155550144")
        val (home, phone) = Home.open(number)

        home.navigateTo(NavigationTarget.NUMBER_CONTACTS, phone)
        // Only Zoe Quinn's number is checked, which is enough to show that the rows carry numbers
        // as well as names.
        Wait.until("the contacts listed") { Launch.texts(home).let { "Zoe Quinn" in it && "Adam Baker" in it && "+14155550133" in it } }
        Home.find<ContactSearchBar>(home.window.decorView).searchField.setText("Zoe")
        Wait.until("the search's result") { Launch.texts(home).let { "Zoe Quinn" in it && "Adam Baker" !in it } }

        // No wait is needed here, because the search check above already saw "Zoe Quinn" on
        // screen.
        val row = views(home.window.decorView).first { (it as? android.widget.TextView)?.text == "Zoe Quinn" }
        generateSequence(row) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        val detail = Wait.forValue("the contact's detail") { views(home.window.decorView).filterIsInstance<PhoneContactDetailView>().firstOrNull() }
        // While the name field is absent, ?. yields null and toString gives "null", so the wait
        // keeps going instead of failing.
        Wait.until("the contact's name") { detail.findViewById<EditText>(R.id.etProfileName)?.text.toString() == "Zoe Quinn" }
    }
}
