/*
 * Checks that unsent text survives leaving a thread. Text typed in the composer is left behind
 * with a back press. The test expects it stored as the conversation's draftText and shown in the
 * conversations list after the draft title. It must also be put back in the composer when the
 * thread is opened again.
 */
package jobs.number

import android.widget.EditText
import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.release.R
import org.junit.Assert.assertEquals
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

/** Drafts: text typed in a thread and left is kept, shown in the conversations list and restored on reopening. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class DraftTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun textLeftInThreadIsKeptAsDraft() {
        val (home, phone, thread) = Threads.open(server, "draft1@example.com", "+14155550104")
        thread.requireView().findViewById<EditText>(R.id.message_content).setText("See you at")
        home.onBackPressedDispatcher.onBackPressed()

        // Because of singleOrNull, the check also requires the number to hold exactly one
        // conversation.
        Wait.until("draft saved") { ConversationsDBTransaction.findAllByNumber(phone).singleOrNull()?.draftText == "See you at" }
        // The list row is expected to show the draftTitle string, a space, then the typed text.
        val draft = home.getString(R.string.draftTitle) + " See you at"
        Wait.until("draft listed") { draft in Launch.texts(home) }

        Threads.openFirst(home)
        val reopened = Threads.detail(home, thread)
        assertEquals("See you at", reopened.requireView().findViewById<EditText>(R.id.message_content).text.toString())
    }
}
