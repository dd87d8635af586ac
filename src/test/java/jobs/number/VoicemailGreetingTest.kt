/*
 * Records a voicemail greeting on the number's greeting screen, saves it, checks that the server
 * stores a media link for it, and then checks that play still works after the activity pauses and
 * resumes. Robolectric's media player and audio recording have no device behind them, so the test
 * gives every media source a fixed clip length and drives recording with a long click followed by
 * a hand-made release.
 */
package jobs.number

import android.Manifest
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.recording.VoicemailGreetingFragment
import com.alleren.base.core.app.NavigationTarget
import com.alleren.release.R
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import server.StandInServer
import start.DeviceApp
import start.Server
import start.Wait

/** Voicemail greeting: recorded by holding the button, then saved to the number and played back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class VoicemailGreetingTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun recordedGreetingIsSavedToTheNumber() {
        // Robolectric's media player knows no file unless told: any source is a two-second clip.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2000, 0) }
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "greeting1@example.com"))
        // RECORD_AUDIO is granted on the application before the greeting screen opens.
        shadowOf(home.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS_VOICEMAIL_GREETING, phone)
        val screen = Wait.forValue("the greeting screen") { home.supportFragmentManager.fragments.firstOrNull { it is VoicemailGreetingFragment && it.view != null } }
        val record = screen.requireView().findViewById<View>(R.id.record_greeting_button)
        record.performLongClick() // released at once: Robolectric's AudioRecord hands out silence as fast as it is read
        val now = SystemClock.uptimeMillis()
        // This ACTION_UP event, with down time and event time both set to now, is the release of
        // the hold that the long click started.
        record.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
        val save = screen.requireView().findViewById<View>(R.id.save_greeting_button)
        Wait.forValue("the save button enabled") { save.takeIf { it.isEnabled } }.performClick() // usable once the recording is saved

        // A missing or JSON null voicemail field keeps the wait polling; it ends once the field
        // holds a string.
        val greeting = Wait.forValue("the greeting at the server") { server.phone(phone.number).get("voicemail")?.takeIf { !it.isJsonNull }?.asString }
        // The greeting itself is used as the failure message, so a wrong value shows up in the
        // report.
        assertTrue(greeting, greeting.contains("/v1/media/"))

        // The saved greeting loaded into the player; the screen leaves the foreground and comes back, and play plays it.
        Wait.until("the saved greeting loaded") { ShadowDialog.getLatestDialog()?.isShowing == false }
        // The activity's ActivityController is read from the shadow's private field, so pause and
        // resume run the real lifecycle on this same activity and screen instead of on a new one.
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(home), "controller").pause().resume()
        val play = screen.requireView().findViewById<View>(R.id.play_greeting_button)
        play.performClick()
        // The play button's selected state marks that the greeting is playing.
        assertTrue("the greeting plays after the pause", play.isSelected)
    }
}
