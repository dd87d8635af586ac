package jobs.number

import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Event
import java.util.concurrent.Executor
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

/** Calls, the list side: the call history and the voicemail list of a number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class CallHistoryTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun missedCallAndVoicemailAreListed() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "calls1@example.com"))
        server.receiveCall(phone.number, "+14155550111", 0)
        server.receiveVoicemail(phone.number, "+14155550122", ByteArray(16000), "audio/mp4")
        (home.application as AllerenApp).syncManager.requestEventSync(true, false) // as the voicemail's push does

        home.navigateTo(NavigationTarget.NUMBER_CALLS, phone)
        // Only digits are compared, so any formatting of the number on screen still matches.
        Wait.until("the call listed") { Launch.texts(home).any { "4155550111" in it.filter(Char::isDigit) } }
        home.navigateTo(NavigationTarget.VOICEMAIL, phone)
        Wait.until("the voicemail listed") { Launch.texts(home).any { "4155550122" in it.filter(Char::isDigit) } }
    }

    @Test
    fun openingCallHistoryTellsTheServerTheCallsWereRead() {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "calls2@example.com"))
        server.receiveCall(phone.number, "+14155550133", 0)
        (home.application as AllerenApp).syncManager.requestEventSync(true, false)
        // Waits until the call is stored unread locally, so opening call history has a call to
        // mark read.
        Wait.until("the call synced unread") { EventsDBTransaction.countUnreadForNumberByType(phone.number, Event.Type.Call) > 0 }

        // The local marking runs at once rather than on the database's worker threads, so its race with the lookup has one outcome.
        val executor = EventsDBTransaction::class.java.getDeclaredField("executor").apply { isAccessible = true }
        // Kept so the finally block can restore the original executor for later tests.
        val workers = executor.get(null)
        // The field is static, so it is set with a null receiver.
        executor.set(null, Executor { it.run() })
        try {
            home.navigateTo(NavigationTarget.NUMBER_CALLS, phone)
            // single() throws unless the thread holds exactly one entry.
            Wait.until("the call read on the server") { server.thread(phone.number, "+14155550133").single().get("isRead").asBoolean }
        } finally {
            executor.set(null, workers)
        }
    }
}
