/*
 * Checks the mute toggle during an ongoing outgoing call. The first click on the mute icon must
 * mute both the library's audio and the Android microphone. A second click must turn the
 * microphone back on.
 */
package jobs.calls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import com.alleren.base.telephony.CallAction;
import com.alleren.base.telephony.CallActivity;
import com.alleren.release.R;
import cz.dorvezo.libsoftphone.Instance;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.Wait;

/** Mute: the call screen's mute button mutes the microphone of the live call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class MuteTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void muteButtonMutesMicrophone() throws Exception {
        Phone.signedInAndRegistered(server, "mute@example.com");
        CallActivity screen = Phone.dial("+12025550143");
        Wait.until("the call ongoing", () -> Phone.state() instanceof CallAction.Ongoing);
        screen.findViewById(R.id.callControl_muteIcon).performClick();
        // Both the library flag and AudioManager are checked, because the mute has to reach both
        // places.
        assertTrue(Instance.Audio.isMuted());
        assertTrue(audio().isMicrophoneMute());
        // The same icon toggles the mute off; only the AudioManager side is checked afterwards.
        screen.findViewById(R.id.callControl_muteIcon).performClick();
        assertFalse(audio().isMicrophoneMute());
    }

    /**
     * Returns the Robolectric application's AudioManager to read the microphone mute state.
     */
    private static AudioManager audio() {
        return RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
    }
}
