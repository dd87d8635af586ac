package jobs.number

import android.os.Looper
import com.alleren.base.core.AllerenApp
import com.alleren.base.home.MainActivity
import com.alleren.base.repository.database.entities.PhoneNumber
import android.content.DialogInterface
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import start.Launch
import start.SignIn
import start.Wait

/** A signed-in account holding one number, started from the launcher to the home screen. */
object Home {
    @JvmStatic
    fun signUpWithNumber(server: StandInServer, email: String): String {
        server.requireEmailVerification(false)
        SignIn.signUp(email, "Secret123!")
        // The number string returned by the server is what open later looks up to get the local
        // PhoneNumber record.
        return server.givePhone(email)
    }

    /** The launcher followed to the home screen, once the sync on start brought [number] in. */
    @JvmStatic
    fun open(number: String): Pair<MainActivity, PhoneNumber> {
        // The cast throws ClassCastException if the launcher ends on another activity.
        val home = Launch.launch() as MainActivity
        // The sync that the home screen asks for on resume where Play services are available (here they are not).
        (home.application as AllerenApp).syncManager.requestSync()
        val phone = Wait.forValue("the number synced") { home.numbersDBTransaction.findByNumber(number) }
        return home to phone
    }

    /** Presses the positive button of the dialog shown last (platform or AppCompat). */
    @JvmStatic
    fun confirm() {
        // The AppCompat alert dialog is tried first, then the platform one; the wait continues
        // while neither has a positive button.
        val button = Wait.forValue("the dialog's button") { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) }
        button.performClick()
        // The main looper is idled so work posted by the click runs before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The first view of type [T] under [root], depth first. */
inline fun <reified T : android.view.View> Home.find(root: android.view.View): T = views(root).filterIsInstance<T>().first()

/**
 * Pre-order, so each view comes before its children: a root with children A (holding C) and B
 * gives root, A, C, B.
 */
fun views(root: android.view.View): List<android.view.View> =
    listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())
