/*
 * Helpers that bring a number's message thread on screen. open signs up, grants the given
 * permissions, has the server deliver a text from the other number, syncs, clicks the first
 * conversation and returns the thread fragment. pick feeds an image into an open thread through
 * the photo picker's result. detail finds the resumed thread, and can exclude one already seen so
 * that a newly opened thread can be told apart from it.
 */
package jobs.number

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
import com.alleren.base.number.messaging.NumberMessageDetailFragment
import com.alleren.base.number.messaging.NumberMessagesFragment
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import start.Wait

/** A number's thread with one other number, opened from the conversations list. */
object Threads {
    fun open(server: StandInServer, email: String, other: String, vararg granted: String): Triple<MainActivity, PhoneNumber, Fragment> {
        val (home, phone) = Home.open(Home.signUpWithNumber(server, email))
        // The permissions are granted on the application before the thread is opened.
        shadowOf(home.application).grantPermissions(*granted)
        server.receiveSms(phone.number, other, "Send me something")
        (home.application as AllerenApp).syncManager.requestEventSync(true, false) // as the text's push does
        home.navigateTo(NavigationTarget.NUMBER, phone)
        openFirst(home)
        // Passing null to detail accepts any resumed thread.
        return Triple(home, phone, detail(home, null))
    }

    /** Clicks the first row of the conversations list. */
    fun openFirst(home: MainActivity) {
        val list = Wait.forValue("conversations") { home.supportFragmentManager.fragments.firstOrNull { it is NumberMessagesFragment && it.view != null } }!!
        val rows = Home.find<RecyclerView>(list.requireView())
        Wait.forValue("first row") { rows.findViewHolderForAdapterPosition(0) }!!.itemView.findViewById<View>(R.id.cellContent).performClick()
    }

    /** The photo picker, opened with [thread]'s attachment button, hands back a content URI holding [bytes]. */
    fun pick(home: MainActivity, thread: Fragment, bytes: ByteArray) {
        val picked = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/7")
        shadowOf(home.contentResolver).registerInputStreamSupplier(picked) { bytes.inputStream() }
        thread.requireView().findViewById<View>(R.id.ivImageAttachment).performClick()
        // The attachment click starts the picker for a result; receiveResult answers that same
        // intent with RESULT_OK and the registered URI, the way the picker would.
        val pick = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    /** The thread on screen (once its enter transition let it resume), other than [not]. */
    fun detail(home: MainActivity, not: Fragment?): Fragment = Wait.forValue("thread") {
        // The !== compares identity, so any other instance counts as new, even one showing the
        // same thread.
        home.supportFragmentManager.fragments.firstOrNull { it is NumberMessageDetailFragment && it !== not && it.isResumed }
    }!!
}
