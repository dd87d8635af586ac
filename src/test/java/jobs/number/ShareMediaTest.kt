package jobs.number

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.base.number.messaging.share.ShareMediaActivity
import com.alleren.release.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import start.DeviceApp
import start.Wait
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Job 19, share media into the app: an image shared from another app goes to the latest conversation as an MMS. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class ShareMediaTest {
    companion object {
        const val OTHER = "+14155550102"
        lateinit var server: StandInServer
        @BeforeClass @JvmStatic fun start() { server = StandInServer.start() }
        @AfterClass @JvmStatic fun stop() = server.stop()
    }

    @Test
    fun imageSharedFromAnotherAppIsSentToTheLatestConversation() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "share1@example.com"))
        server.receiveSms(phone.number, OTHER, "Share that photo")
        (home.application as AllerenApp).syncManager.requestEventSync(true, false)
        Wait.until("the conversation synced") { ConversationsDBTransaction.findAllByNumber(phone).isNotEmpty() }

        // Another app shares a picture: the system picks the activity whose filter takes it.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val shared = Uri.parse("content://com.example.gallery/photos/3")
        shadowOf(home.contentResolver).registerInputStreamSupplier(shared) { ByteArrayInputStream(png) }
        val send = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, shared)
        val target = home.packageManager.queryIntentActivities(send, 0).single().activityInfo
        assertEquals(ShareMediaActivity::class.java.name, target.name)

        val share = Robolectric.buildActivity(ShareMediaActivity::class.java, send.setComponent(ComponentName(target.packageName, target.name))).setup().get()
        val sendButton = Wait.forValue("the send button enabled") { share.findViewById<View>(R.id.send)?.takeIf { it.isEnabled } }
        sendButton.performClick()

        val sent = Wait.forValue("the picture at the server") { server.thread(phone.number, OTHER).firstOrNull { it.get("direction").asString == "Outgoing" } }
        assertEquals("image/jpeg", sent.get("mediaType").asString)
        assert(java.net.URL(sent.get("url").asString).readBytes().isNotEmpty())
    }
}
