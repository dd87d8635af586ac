/*
 * Checks that the home screen's permission helper shows one explainer bottom sheet at a time and
 * routes each system answer back to the one that asked. agreeAndAnswer plays a whole round: it
 * taps the sheet's agree button, reads the request Robolectric recorded, grants it in the shadow
 * application when asked, and delivers onRequestPermissionsResult as the system would. The first
 * test queues a microphone request behind the notification sheet and follows both answers. The
 * second shows that a cancelled prompt reaches the listener as a denial.
 */
package jobs.ui

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.permission.PermissionBottomSheet
import app.permission.RecordAudioPermissionListener
import com.alleren.base.home.MainActivity
import com.alleren.release.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import server.StandInServer
import start.DeviceApp
import start.Launch
import start.Server
import start.SignIn

/**
 * The permission queue on the home screen: one explainer sheet at a time, each sheet's button leading to the
 * system prompt, whose answer reaches the screen that asked and lets the next queued sheet show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class PermissionQueueTest {
    companion object {
        /**
         * Set in the rule's callback, which also turns email verification off once for the whole
         * class.
         */
        private lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server {
            server = it
            it.requireEmailVerification(false)
        }
    }

    /**
     * Runs every task queued on the main looper; sheets and their views appear only after that.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Both the notification sheet and the microphone sheet are found under this one tag, so this
     * returns whichever sheet is current, and the cast fails if some other fragment holds the tag.
     */
    private fun sheet(screen: MainActivity) =
        screen.supportFragmentManager.findFragmentByTag("35399") as PermissionBottomSheet

    private fun title(screen: MainActivity) =
        sheet(screen).requireView().findViewById<TextView>(R.id.tvTitle).text.toString()

    /** Taps the sheet's button, then answers the system prompt it opened with [granted]; null cancels it. */
    private fun agreeAndAnswer(screen: MainActivity, granted: Boolean?): Int {
        sheet(screen).requireView().findViewById<View>(R.id.btnAgree).performClick()
        idle()
        val request = shadowOf(screen).lastRequestedPermission
        // Granting in the shadow application also makes later permission checks pass, not just
        // this result.
        if (granted == true) shadowOf(screen.application).grantPermissions(*request.requestedPermissions)
        // A cancelled prompt (null) is answered with empty arrays.
        val permissions = if (granted == null) emptyArray() else request.requestedPermissions
        // Every requested permission gets the same answer, so a request for several permissions is
        // either all granted or all denied.
        val result = if (granted == true) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // As the system's answer does, the activity's pending request ends first; else the next request is
        // refused at once with an empty (cancelled) result.
        ReflectionHelpers.setField(screen, "mHasCurrentPermissionsRequest", false)
        screen.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
        idle()
        // Returned so that each test can assert which request code the current sheet's button
        // used.
        return request.requestCode
    }

    /** A microphone listener that adds each answer it hears to [answers]. */
    private fun listenerInto(answers: MutableList<Boolean>) = object : RecordAudioPermissionListener {
        override fun onRecordAudioGranted() { answers += true }
        override fun onRecordAudioDenied() { answers += false }
    }

    @Test
    fun sheetsQueueAndEachAnswerReachesTheScreenThatAsked() {
        SignIn.signUp("pia@example.com", "secret1")
        server.givePhone("pia@example.com")
        val screen = Launch.launch() as MainActivity
        idle()
        // The home screen asks for notifications first; a screen's microphone request waits behind it.
        assertEquals(screen.getString(R.string.permissionDialogNotificationTitle), title(screen))
        val answers = mutableListOf<Boolean>()
        val listener = listenerInto(answers) // held weakly by the helper, so kept here
        screen.permissionHelper.showRecordAudioDialogWithListener(screen, listener)
        idle()
        assertEquals(screen.getString(R.string.permissionDialogNotificationTitle), title(screen))

        // Notifications denied: the home screen shows its reminder, and the microphone sheet comes next.
        assertEquals(21010, agreeAndAnswer(screen, granted = false))
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("notification_permission_dialog"))
        assertEquals(screen.getString(R.string.permissionDialogAudioTitle), title(screen))

        // Microphone granted: the one that asked hears it once, and the queue is empty.
        assertEquals(21003, agreeAndAnswer(screen, granted = true))
        assertEquals(listOf(true), answers)
        // After the answer, the helper holds nothing pending under the microphone code.
        assertTrue(!screen.permissionHelper.isRequestPending(21003))
        // Removed so that the listener does not stay registered with the helper after the test.
        screen.permissionHelper.removePermissionListener(listener)
    }

    @Test
    fun aCancelledMicrophoneRequestIsNotGranted() {
        SignIn.signUp("ola@example.com", "secret1")
        server.givePhone("ola@example.com")
        val screen = Launch.launch() as MainActivity
        idle()
        val answers = mutableListOf<Boolean>()
        val listener = listenerInto(answers)
        screen.permissionHelper.showRecordAudioDialogWithListener(screen, listener)
        idle()
        // The notification sheet still comes first and must be answered before the microphone
        // sheet can show.
        assertEquals(21010, agreeAndAnswer(screen, granted = true))

        // The system prompt for the microphone is cancelled: the one that asked hears it was not granted.
        assertEquals(21003, agreeAndAnswer(screen, granted = null))
        // An empty result counts as not granted, so the listener hears a single denial.
        assertEquals(listOf(false), answers)
        screen.permissionHelper.removePermissionListener(listener)
    }
}
