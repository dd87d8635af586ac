/*
 * Checks playing a voicemail from the voicemail list. The server receives a voicemail for a new
 * number, an event sync brings it in, and the app opens the voicemail screen for that number. The
 * test waits until the player's waveform shows and its progress is gone, presses play, and then
 * polls the server's thread with the caller until a message there is marked read.
 */
package jobs.calls

import android.view.View
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.NavigationTarget
import com.alleren.release.R
import jobs.number.Home
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import server.StandInServer
import start.DeviceApp
import start.Server
import start.Wait

/** Voicemail playback: the newest voicemail opens expanded, downloaded and loaded, its play button plays it and marks it read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class)
class VoicemailPlaybackTest {
    companion object {
        lateinit var server: StandInServer
        @get:ClassRule @JvmStatic val rule = Server { server = it }
    }

    @Test
    fun tappedVoicemailPlaysAndIsMarkedRead() {
        // Robolectric's media player knows no file unless told: any source is a two-second clip.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(2000, 0) }
        // Home.open gives back the home activity and the number's local entry, which navigateTo
        // takes as the screen's target.
        val (home, phone) = Home.open(Home.signUpWithNumber(server, "voicemail@example.com"))
        // Any bytes will do, since the media info provider above gives every source the same
        // two-second length.
        server.receiveVoicemail(phone.number, "+14155550122", ByteArray(16000), "audio/mp4")
        (home.application as AllerenApp).syncManager.requestEventSync(true, false)
        home.navigateTo(NavigationTarget.VOICEMAIL, phone)

        // The list opens with its newest voicemail expanded: its audio is fetched and loaded into the player.
        Wait.until("the voicemail player") { home.findViewById<View>(R.id.waveFormContainer).visibility == View.VISIBLE &&
            home.findViewById<View>(R.id.progressContainer).visibility == View.GONE }
        val play = home.findViewById<View>(R.id.playBtn)
        play.performClick()
        // The selected state changes at once on click, while the read mark has to reach the server
        // and is awaited below.
        assertTrue(play.isSelected)
        Wait.until("the voicemail read at the server") { server.thread(phone.number, "+14155550122").any { it.get("isRead").asBoolean } }
    }
}
