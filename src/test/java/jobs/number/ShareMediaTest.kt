/*
 * Follows an image shared by another app all the way to the server. The test first prepares an
 * account with two numbers, a contact and one conversation, and serves an in-memory image at a
 * content URI. It then resolves an ACTION_SEND intent to the share activity, picks the sender and
 * the recipient, and taps send. The picker screens are destinations in the activity's navigation
 * graph, so progress is read from the nav controller's current destination. The result is checked
 * in the server's thread between the second number and the contact.
 */
package jobs.number

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.base.number.messaging.share.ShareMediaActivity
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/** Share media into the app: an image shared from another app is sent as an MMS, from the number and to the
 * contact picked on the share screen (the latest conversation's are offered first). */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareMediaTest {
    companion object {
        /**
         * OTHER texts the first number so that a conversation exists; INES is the contact's number
         * and becomes the recipient.
         */
        const val OTHER = "+14155550102"
        const val INES = "+14155550177"
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun imageSharedFromAnotherAppIsSentFromThePickedNumberToThePickedContact() {
        val email = "share1@example.com"
        val first = Home.signUpWithNumber(server, email)
        // The second number is given to the same account at the server, and the app lists it only
        // after syncing, which is why the next wait is needed.
        val second = server.givePhone(email)
        val (home, phone) = Home.open(first)
        Wait.until("the second number synced") { home.numbersDBTransaction.findByNumber(second) != null }
        // The first full sync has finished once the sync finish status turns true.
        Wait.until("the first sync") { (home.application as AllerenApp).syncManager.getSyncFinishStatus().value == true }
        // Added after the first sync: it reaches the app through the live stream, with the text.
        server.addContact(email, "Ines Duarte", INES)
        server.receiveSms(phone.number, OTHER, "Share that photo")
        (home.application as AllerenApp).syncManager.requestEventSync(true, false)
        Wait.until("the conversation synced") { ConversationsDBTransaction.findAllByNumber(phone).isNotEmpty() }

        // Another app shares a picture: the system picks the activity whose filter takes it.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3F7FBF.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val shared = Uri.parse("content://com.example.gallery/photos/3")
        // Every openInputStream on the shared URI gets a fresh stream over the same bytes from the
        // supplier.
        shadowOf(home.contentResolver).registerInputStreamSupplier(shared) { ByteArrayInputStream(png) }
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, shared)
        // single() fails if no activity of the app accepts the intent, or more than one does.
        val target = home.packageManager.queryIntentActivities(send, 0).single().activityInfo
        assertEquals(ShareMediaActivity::class.java.name, target.name)

        // Setting the component makes the intent explicit to the resolved activity, as the system
        // does when it delivers a share.
        val share = Robolectric.buildActivity(ShareMediaActivity::class.java, send.setComponent(ComponentName(target.packageName, target.name))).setup().get()
        // The send button is enabled only once a sender and a recipient are filled in, and here
        // they come from the latest conversation.
        Wait.until("the latest conversation's number and recipient") { share.findViewById<View>(R.id.send)?.isEnabled == true }

        // The sending number: back from the picker returns to the share screen; then the second number is picked.
        val nav = (share.supportFragmentManager.findFragmentById(R.id.share_media_nav_host_fragment) as NavHostFragment).navController
        share.findViewById<View>(R.id.senderContainer).performClick()
        Wait.until("the number picker") { nav.currentDestination?.id == R.id.selectYourNumberFragment }
        // Back from the number picker must return to the share destination and must not finish the
        // activity.
        share.onBackPressedDispatcher.onBackPressed()
        Wait.until("back at the share screen") { nav.currentDestination?.id == R.id.shareMediaFragment && !share.isFinishing }
        share.findViewById<View>(R.id.senderContainer).performClick()
        // Of all the views under the window, the number picker's list is taken to be the
        // RecyclerView with exactly two rows, one for each of the account's numbers.
        val numbers = Wait.forValue("the account's numbers listed") { views(share.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { it.childCount == 2 } }
        Launch.screenshot(share, File("target/share-media-numbers.png"))
        // Rows are matched on digits only, using the last seven digits of the second number, so
        // formatting does not matter: a number shown as +1 (415) 555-0123 reduces to 14155550123,
        // which ends with 5550123.
        val secondRow = (0 until numbers.childCount).map { numbers.getChildAt(it) }.first { row -> views(row).any { (it as? TextView)?.text?.filter(Char::isDigit)?.endsWith(second.takeLast(7)) == true } }
        secondRow.performClick()
        Wait.until("the second number as sender") { nav.currentDestination?.id == R.id.shareMediaFragment && Launch.texts(share).any { it.filter(Char::isDigit).endsWith(second.takeLast(7)) } }

        // The recipient: a contact of the account found by name.
        share.findViewById<View>(R.id.recipientContainer).performClick()
        Wait.forValue("the recipient search") { share.findViewById<EditText>(R.id.etSearch) }.setText("Ines")
        val row = Wait.forValue("the contact found") { views(share.window.decorView).firstOrNull { (it as? TextView)?.text == "Ines Duarte" } }
        // The walk goes up through the parents of the name's text view to the first view with a
        // click listener, and that view is the one clicked.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        Wait.until("back at the share screen with the contact") { nav.currentDestination?.id == R.id.shareMediaFragment && "Ines Duarte" in Launch.texts(share) }
        Launch.screenshot(share, File("target/share.png"))
        assertFalse("no loading band above From", share.findViewById<View>(R.id.loadingSpinner).isShown)
        // The toolbar's send button carries its word; the user taps it.
        val sendButton = Wait.forValue("the send button enabled") { share.findViewById<TextView>(R.id.send)?.takeIf { it.isEnabled } }
        assertEquals("Send", sendButton.text.toString())
        sendButton.performClick()

        // An outgoing message in the thread between the second number and INES shows that both
        // choices were used, not the defaults from the latest conversation.
        val sent = Wait.forValue("the picture at the server") { server.thread(second, INES).firstOrNull { it.get("direction").asString == "Outgoing" } }
        assertEquals("image/jpeg", sent.get("mediaType").asString)
        // The media URL has to serve a non-empty body.
        assert(java.net.URL(sent.get("url").asString).readBytes().isNotEmpty())
    }
}
