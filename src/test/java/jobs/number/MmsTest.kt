/*
 * Sends a picture from a thread and checks the outcome. pickPicture encodes a small bitmap as PNG
 * and hands it to the thread through Threads.pick. The first test reaches the thread from the
 * conversations list and expects an outgoing MMS at the server whose media URL can be downloaded.
 * The second test expires the number at the server, holds the answer to the send and leaves the
 * thread. It then releases the answer and expects a failed-message notification.
 */
package jobs.number

import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
import com.alleren.base.number.messaging.NumberMessageDetailFragment
import com.alleren.base.number.messaging.NumberMessagesFragment
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import start.DeviceApp
import start.Server
import start.Wait
import java.io.ByteArrayOutputStream

/** MMS: an image picked in a thread is uploaded and sent; the server's thread holds the media. One the server refuses
 *  is notified as failed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class MmsTest {
    companion object {
        const val OTHER = "+14155550101"
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    /** The photo picker, opened with [thread]'s attachment button, hands back a picture. */
    private fun pickPicture(home: MainActivity, thread: Fragment) = Threads.pick(home, thread,
        ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())

    @Test
    fun imagePickedInThreadIsSentAsMms() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "mms1@example.com"))
        server.receiveSms(phone.number, OTHER, "Send me a picture")
        (home.application as AllerenApp).syncManager.requestEventSync(true, false)
        home.navigateTo(NavigationTarget.NUMBER, phone)
        // The view != null condition waits until the fragment's view exists, so requireView below
        // does not throw.
        val list = Wait.forValue("the conversations list") { home.supportFragmentManager.fragments.firstOrNull { it is NumberMessagesFragment && it.view != null } }
        val rows = Home.find<RecyclerView>(list.requireView())
        // The first row is OTHER's conversation, the only one this account has.
        Wait.forValue("the first row") { rows.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.cellContent).performClick()
        val thread = Wait.forValue("the thread") { home.supportFragmentManager.fragments.firstOrNull { it is NumberMessageDetailFragment && it.view != null } }

        pickPicture(home, thread)

        val sent = Wait.forValue("the picture at the server") { server.thread(phone.number, OTHER).firstOrNull { it.get("direction").asString == "Outgoing" } }
        // A PNG was picked, yet the test expects the picture to reach the server as image/jpeg.
        assertEquals("image/jpeg", sent.get("mediaType").asString)
        // The media the event points at is served by the server.
        assert(java.net.URL(sent.get("url").asString).readBytes().isNotEmpty())
    }

    @Test
    fun pictureRefusedByTheServerIsNotifiedAsFailed() {
        val (home, phone, thread) = Threads.open(server, "mms2@example.com", OTHER)
        // The number is expired at the server before the picture is picked, so the send is
        // refused.
        server.expirePhone(phone.number, 1) // the number ran out meanwhile: the server refuses what it sends
        val answer = server.holdAnswers("tel-api/sms/send") // the server takes its time, as over a network
        pickPicture(home, thread)
        home.onBackPressedDispatcher.onBackPressed() // the user leaves the thread before the answer
        // isResumed turns false once the back press has taken the thread off screen, so the answer
        // released next arrives after the user has left.
        Wait.until("the thread left") { !thread.isResumed }
        answer.run()

        // The expected notification text is formatted from notifications_newSms with OTHER and the
        // failedMessageSent string.
        val failed = home.getString(R.string.notifications_newSms, OTHER, home.getString(R.string.failedMessageSent))
        // Every notification posted through the NotificationManager is searched for one whose
        // EXTRA_TEXT equals that text.
        Wait.until("the failed-message notification") { shadowOf(home.getSystemService(NotificationManager::class.java)).allNotifications
            .any { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == failed } }
    }
}
