package jobs.number

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.base.number.messaging.NumberMessageDetailFragment
import com.alleren.base.number.messaging.NumberMessagesFragment
import com.alleren.base.number.messaging.viewholders.SystemMessageViewHolder
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.Wait

/** Conversations: list, open, send, delete, block. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ConversationsTest {
    /**
     * Holds what every test reads: the two senders' numbers, and the server that the class rule's
     * callback assigns before any test runs.
     */
    companion object {
        const val OTHER = "+14155550100"
        const val THIRD = "+14155550111"
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    /** The home screen showing the number's conversations, with texts from [others], [OTHER]'s texts sent days before ([earlier]: text to days ago),
     *  then a [picture] and a text from [OTHER] received; [OTHER]'s row. */
    private fun listWithTextReceived(email: String, vararg others: String, picture: Boolean = false,
                                     earlier: List<Pair<String, Int>> = emptyList()): Triple<MainActivity, PhoneNumber, View> {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, email))
        // Each extra sender gets one "Another thread" text, so each becomes its own conversation
        // next to OTHER's.
        others.forEach { server.receiveSms(phone.number, it, "Another thread") }
        earlier.forEach { (text, daysAgo) -> server.receiveSms(phone.number, OTHER, text, daysAgo) }
        // The four-byte payload is sent before "Hello there", so the closing text stays the newest
        // of OTHER's messages.
        if (picture) server.receiveMms(phone.number, OTHER, byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), "image/png")
        server.receiveSms(phone.number, OTHER, "Hello there")
        (home.application as AllerenApp).syncManager.requestEventSync(true, false) // as the text's push does
        home.navigateTo(NavigationTarget.NUMBER, phone)
        // Waits on the whole activity's texts first; only once the text is drawn is the list
        // fragment looked up and searched.
        Wait.until("the conversation listed") { "Hello there" in Launch.texts(home) }
        val list = Wait.forValue("the conversations list") { home.supportFragmentManager.fragments.firstOrNull { it is NumberMessagesFragment } }
        val rows = Home.find<RecyclerView>(list.requireView())
        // Only children currently attached to the RecyclerView are searched, so OTHER's row must
        // be laid out; the lookup is retried until a child's texts contain "Hello there".
        return Triple(home, phone, Wait.forValue("the row") { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { "Hello there" in Launch.texts(it) } })
    }

    @Test
    fun receivedTextIsListedOpenedAndAnswered() {
        val (home, phone, row) = listWithTextReceived("conv1@example.com")
        row.findViewById<View>(R.id.cellContent).performClick()
        // Requires a view as well as the type, because requireView on a fragment whose view isn't
        // created yet would throw.
        val thread = Wait.forValue("the thread") { home.supportFragmentManager.fragments.firstOrNull { it is NumberMessageDetailFragment && it.view != null } }
        Wait.until("the text shown in the thread") { "Hello there" in Launch.texts(thread.requireView()) }
        thread.requireView().findViewById<EditText>(R.id.message_content).setText("Hi back")
        thread.requireView().findViewById<View>(R.id.btnSend).performClick()

        // The reply is matched by its text in the server's thread; its direction is then checked
        // separately.
        val sent = Wait.forValue("the reply at the server") { server.thread(phone.number, OTHER).firstOrNull { it.get("text").asString == "Hi back" } }
        assertEquals("Outgoing", sent.get("direction").asString)
        Wait.until("the reply shown in the thread") { "Hi back" in Launch.texts(thread.requireView()) }
        Launch.screenshot(home, java.io.File("target/thread.png"))

        // Drawn oldest first downward: the date row (position 0) on top, the text, then the reply.
        val shown = views(thread.requireView()).filterIsInstance<TextView>().filter { it.isShown }
        // Gives the view's y position on screen, the second entry of getLocationOnScreen; a
        // smaller value means higher up.
        fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]
        val received = shown.first { it.text.toString() == "Hello there" }
        // Walks up from the text's parent until the first RecyclerView, which is the thread's
        // message list.
        val messages = generateSequence(received.parent as View) { it.parent as? View }.filterIsInstance<RecyclerView>().first()
        // The !! fails the test if position 0 is not laid out.
        val dateRow = messages.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue("date row above the text", top(dateRow) < top(received))
        assertTrue("reply below the text", top(received) < top(shown.first { it.text.toString() == "Hi back" }))
    }

    @Test
    fun blockedSenderIsRefusedAndDeletedThreadIsGone() {
        // THIRD's conversation must outlive OTHER's deletion, and the picture adds a media message
        // to the thread that is deleted.
        val (home, phone, row) = listWithTextReceived("conv2@example.com", THIRD, picture = true)
        row.findViewById<View>(R.id.block).performClick()
        Home.confirm()
        // The sender's texts are dropped once the block reached the server.
        Wait.until("the sender blocked at the server") { server.receiveSms(phone.number, OTHER, "Still there?") == null }

        row.findViewById<View>(R.id.delete).performClick()
        Home.confirm()
        // The server is checked first, then the local database, and then the list on screen.
        Wait.until("the thread deleted at the server") { server.thread(phone.number, OTHER).isEmpty() }
        Wait.until("the thread deleted here") { ConversationsDBTransaction.findAllByNumber(phone).none { it.otherNumber == OTHER } }
        val list = Home.find<RecyclerView>(home.supportFragmentManager.fragments.first { it is NumberMessagesFragment }.requireView())
        // Exactly one shown row must remain: THIRD's, whose text is checked next.
        Wait.until("the conversation's row gone from the list on screen, the other's kept") { views(list).count { it.id == R.id.cellContent && it.isShown } == 1 }
        assertTrue("Another thread" in Launch.texts(list))
    }

    @Test
    fun threadDeletedOfflineStaysWithAnError() {
        val (home, phone, row) = listWithTextReceived("conv4@example.com")
        // Offline: the delete gets no answer and times out.
        val answer = server.holdAnswers("v1/users/${server.account("conv4@example.com").get("id").asString}/items")
        row.findViewById<View>(R.id.delete).performClick()
        Home.confirm()
        // The error is matched against the toast's text, not against any view.
        Wait.until("the error shown") { ShadowToast.getTextOfLatestToast() == home.getString(R.string.errorDeleteMessage) }
        // Checked once, after the error has shown, rather than waited for.
        assertTrue("the thread kept here", ConversationsDBTransaction.findAllByNumber(phone).any { it.otherNumber == OTHER })
        // Released only after the checks, so the delete's answer can't arrive before the error and
        // the kept thread have been verified.
        answer.run()
    }

    @Test
    fun eachDayKeepsItsDateRowAfterATextIsDeleted() {
        // Three earlier texts on three different days; "Sent today" shares its day with "Hello
        // there", which is later deleted.
        val (home, phone, row) = listWithTextReceived("conv3@example.com",
            earlier = listOf("Sent two days ago" to 2, "Sent yesterday" to 1, "Sent today" to 0))
        row.findViewById<View>(R.id.cellContent).performClick()
        val thread = Wait.forValue("the thread") { home.supportFragmentManager.fragments.firstOrNull { it is NumberMessageDetailFragment && it.view != null } }
        Wait.until("the texts shown in the thread") { Launch.texts(thread.requireView()).containsAll(listOf("Sent two days ago", "Hello there")) }

        // The newest text deleted as a user does: a long press on it, delete, confirm.
        val hello = views(thread.requireView()).filterIsInstance<TextView>().first { it.text.toString() == "Hello there" }
        // The long press goes to the nearest ancestor with id layout_content, not to the TextView
        // itself.
        generateSequence(hello as View) { it.parent as? View }.first { it.id == R.id.layout_content }.performLongClick()
        thread.requireView().findViewById<View>(R.id.ivDelete).performClick()
        Home.confirm()
        Wait.until("the text deleted at the server") { server.thread(phone.number, OTHER).none { it.get("text").asString == "Hello there" } }
        Wait.until("the text gone from the thread") { "Hello there" !in Launch.texts(thread.requireView()) }

        // The list is loaded again: each remaining day still opens with its date row.
        val messages = generateSequence(views(thread.requireView()).first { it is TextView && it.text.toString() == "Sent today" }) { it.parent as? View }
            .filterIsInstance<RecyclerView>().first()
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and
        // mapNotNull drops them, so every expected row has to be on screen. Each
        // SystemMessageViewHolder becomes "date row", and every other row contributes only its
        // texts starting with "Sent ".
        val rows = (0 until messages.adapter!!.itemCount).mapNotNull { messages.findViewHolderForAdapterPosition(it) }
            .flatMap { if (it is SystemMessageViewHolder) listOf("date row") else Launch.texts(it.itemView).filter { t -> t.startsWith("Sent ") } }
        // Three days give three date rows, one before each text; today's date row must survive
        // even though "Hello there", the other text on that day, is gone.
        assertEquals(listOf("date row", "Sent two days ago", "date row", "Sent yesterday", "date row", "Sent today"), rows)
    }
}
