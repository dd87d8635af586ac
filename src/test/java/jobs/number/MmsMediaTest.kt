/*
 * Tests sending and showing media in a thread, each test opening its own thread with OTHER through
 * Threads.open, which is given the permissions to grant. The companion's helpers do the shared
 * work. sentMedia waits for the server's outgoing message and downloads its media to compare
 * bytes, and shownIn builds and binds the bubble for the thread's last row. openRecorder starts
 * the video recorder from the intent the thread asked for, and agreeToSheet taps through the app's
 * permission sheet. Audio is sent by a touch held on the mic around a recording file the test
 * writes itself. Video is sent by answering the recorder's result with a file.
 */
package jobs.number

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionBottomSheet
import androidx.recyclerview.widget.RecyclerView
import com.alleren.base.core.AllerenApp
import com.alleren.base.number.messaging.NumberMessageDetailFragment
import com.alleren.base.number.messaging.videorecorder.VideoRecorderActivity
import com.alleren.base.number.messaging.viewholders.AudioMessageViewHolder
import com.alleren.base.number.messaging.viewholders.VideoMessageViewHolder
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import start.Crashes
import start.DeviceApp
import start.Server
import start.Wait
import java.io.File
import java.net.URL
import java.time.Duration

/** MMS: an audio note recorded in a thread's composer and a recorded video are sent and shown in the thread; a picked
 *  photo that is no picture is not sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class MmsMediaTest {
    companion object {
        const val OTHER = "+14155550103"
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }

        /** The server's outgoing message of [type] in the thread, once its media is served as sent. */
        fun sentMedia(phone: PhoneNumber, type: String, bytes: ByteArray) {
            // Takes the first outgoing message in the thread, so each test may send only one piece
            // of media for the check to be meaningful.
            val sent = Wait.forValue("$type sent") { server.thread(phone.number, OTHER).firstOrNull { it.get("direction").asString == "Outgoing" } }!!
            assertEquals(type, sent.get("mediaType").asString)
            // Downloads the media from the URL the server gives and compares it byte for byte with
            // what the test wrote.
            assertArrayEquals(bytes, URL(sent.get("url").asString).readBytes())
        }

        /** The bubble the thread's list builds for its last row, once it is a [T], bound to the sent message. */
        inline fun <reified T : RecyclerView.ViewHolder> shownIn(thread: Fragment): T {
            val rows = thread.requireView().findViewById<RecyclerView>(R.id.smsMessageRecyclerView)
            // The adapter's own type parameter is unknown here; the unchecked cast lets
            // createViewHolder and bindViewHolder take a plain ViewHolder.
            @Suppress("UNCHECKED_CAST") val adapter = rows.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // Builds a fresh holder for the last position's view type and keeps it only if it is a
            // T, retrying until it is. With 3 rows the last position is 2; with no rows, -1 is
            // dropped by takeIf and the wait goes on.
            val bubble = Wait.forValue("bubble of the sent media") { (adapter.itemCount - 1).takeIf { it >= 0 }?.let { adapter.createViewHolder(rows, adapter.getItemViewType(it)) }?.takeIf { it is T } }!!
            // Binding runs the holder's binding code against the last message, so a failure there
            // throws in the test.
            adapter.bindViewHolder(bubble, adapter.itemCount - 1)
            return bubble as T
        }

        /** The video recorder that [thread]'s video button opens. */
        fun openRecorder(home: Activity, thread: Fragment): VideoRecorderActivity {
            thread.requireView().findViewById<View>(R.id.ivVideoCamera).performClick()
            // Robolectric records a started activity without launching it, so the recorder is
            // built from that intent and driven through setup.
            return Robolectric.buildActivity(VideoRecorderActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        }

        /** Taps the button of the app's permission sheet on [screen], once one shows, and gives the sheet's title. */
        fun agreeToSheet(screen: FragmentActivity): String {
            // Only a resumed sheet is tapped, so a sheet that is still being added or is gone is
            // not used.
            val sheet = Wait.forValue("the permission sheet") { screen.supportFragmentManager.fragments.firstOrNull { it is PermissionBottomSheet && it.isResumed } }!!.requireView()
            sheet.findViewById<View>(R.id.btnAgree).performClick()
            return sheet.findViewById<TextView>(R.id.tvTitle).text.toString()
        }
    }

    @Test
    fun audioNoteHeldOnTheMicIsSentAndShown() {
        val (_, phone, thread) = Threads.open(server, "mms-audio@example.com", OTHER, Manifest.permission.RECORD_AUDIO)
        val recorder = thread.requireView().findViewById<View>(R.id.recorder)
        val mic = recorder.findViewById<View>(R.id.mic)
        // The mic's centre is needed in the recorder's own coordinates: the difference of the two
        // window positions plus half the mic's size. A mic at (300, 1000) sized 48 by 48 inside a
        // recorder at (0, 950) gives (324, 74).
        val at = IntArray(2).also { mic.getLocationInWindow(it) }
        val origin = IntArray(2).also { recorder.getLocationInWindow(it) }
        val x = (at[0] - origin[0] + mic.width / 2).toFloat()
        val y = (at[1] - origin[1] + mic.height / 2).toFloat()
        val now = SystemClock.uptimeMillis()
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the main looper's clock by one second lets the long-press timeout fire while
        // the finger is still down.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // held: a long press starts the recorder
        // The microphone's sound, written where the app's MediaRecorder records.
        val recorded = File(AllerenApp.getStorageDir(), "AllerenRecordings/temp_recording.m4a")
        val audio = ByteArray(3000) { (it % 97).toByte() }
        recorded.writeBytes(audio)
        // The up event keeps the down time now, so it ends the same gesture.
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))

        sentMedia(phone, "audio/mp4", audio)
        shownIn<AudioMessageViewHolder>(thread)
    }

    @Test
    fun recordedVideoIsSentAndShown() {
        val (home, phone, thread) = Threads.open(server, "mms-video@example.com", OTHER, Manifest.permission.CAMERA)
        thread.requireView().findViewById<View>(R.id.ivVideoCamera).performClick()
        // Pops the activity the thread started for a result, so its intent can be checked and
        // answered.
        val record = shadowOf(home).nextStartedActivityForResult
        assertEquals(VideoRecorderActivity::class.java.name, record.intent.component!!.className)
        // The test writes the file the recorder would produce and hands it back as the recorder's
        // result.
        val video = File(home.filesDir, "Video_1.mp4").apply { writeBytes(ByteArray(5000) { (it % 89).toByte() }) }
        shadowOf(home).receiveResult(record.intent, Activity.RESULT_OK, Intent().putExtra(VideoRecorderActivity.EXTRA_VIDEO_FILE, video))

        sentMedia(phone, "video/mp4", video.readBytes())
        shownIn<VideoMessageViewHolder>(thread)
    }

    @Test
    fun videoThumbnailTappedOpensTheVideoToPlay() {
        val (home, phone, thread) = Threads.open(server, "mms-play@example.com", OTHER, Manifest.permission.CAMERA)
        thread.requireView().findViewById<View>(R.id.ivVideoCamera).performClick()
        val record = shadowOf(home).nextStartedActivityForResult
        val video = File(home.filesDir, "Video_2.mp4").apply { writeBytes(ByteArray(5000) { (it % 83).toByte() }) }
        shadowOf(home).receiveResult(record.intent, Activity.RESULT_OK, Intent().putExtra(VideoRecorderActivity.EXTRA_VIDEO_FILE, video))
        sentMedia(phone, "video/mp4", video.readBytes())

        // shownIn builds a new holder on every call; the wait retries until its thumbnail is
        // visible, then taps it.
        Wait.forValue("the video's thumbnail") { shownIn<VideoMessageViewHolder>(thread).ivAttachment.takeIf { it.isVisible } }.performClick()
        val opened = shadowOf(home).nextStartedActivity // the one started last
        assertEquals(Intent.ACTION_VIEW to "video/mp4", opened.action to opened.type)
    }

    @Test
    fun recorderFirstOpenedAsksForTheMicrophone() {
        // The camera and notification permissions are granted, but the microphone permission is
        // not, so the recorder has to ask for it.
        val (home, _, thread) = Threads.open(server, "mms-mic@example.com", OTHER, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        agreeToSheet(home) // the home screen's notification sheet
        val recorder = openRecorder(home, thread)
        agreeToSheet(recorder)

        // The last request the recorder made must be for the microphone alone.
        assertArrayEquals(arrayOf(Manifest.permission.RECORD_AUDIO), shadowOf(recorder).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun microphoneDeclinedInTheRecorderIsAskedForAgainByAnAudioNote() {
        val (home, _, thread) = Threads.open(server, "mms-mic-again@example.com", OTHER, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        agreeToSheet(home)
        val recorder = openRecorder(home, thread)
        agreeToSheet(recorder)
        // A rationale reported as due marks the permission as declined before.
        shadowOf(recorder.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true) // declined once
        // The denial is delivered by calling onRequestPermissionsResult directly, using the
        // request code the recorder used.
        recorder.onRequestPermissionsResult(shadowOf(recorder).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick() // the settings dialog's cancel closes the recorder

        val mic = thread.requireView().findViewById<View>(R.id.recorder).findViewById<View>(R.id.mic)
        val now = SystemClock.uptimeMillis()
        // A touch down alone is enough; no release follows, and the sheet's title is what the test
        // checks.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mic.width / 2f, mic.height / 2f, 0))
        assertEquals(home.getString(R.string.permissionDialogAudioTitle), agreeToSheet(home))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode as on a device (legacy graphics makes a bitmap of any bytes)
    fun pickedPhotoThatIsNoPictureIsNotSent() {
        val (home, phone, thread) = Threads.open(server, "mms-nopicture@example.com", OTHER)
        // Starts collecting uncaught exceptions; they are compared with an empty list at the end.
        val crashes = Crashes.record()
        Threads.pick(home, thread, "not a picture".toByteArray())
        // Runs what the picker's result posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        // The thread's sending thread (started on the picker's result) has ended, without a crash and with nothing sent.
        Wait.until("the picked photo handled") { Thread.getAllStackTraces().keys.none { it.javaClass.enclosingClass == NumberMessageDetailFragment::class.java } }
        assertEquals("uncaught exceptions", emptyList<Throwable>(), crashes.toList())
        // Only outgoing messages are counted; the received ones don't matter.
        assertEquals("messages sent", 0, server.thread(phone.number, OTHER).count { it.get("direction").asString == "Outgoing" })
    }
}
