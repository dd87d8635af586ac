/*
 * Checks that the call screen's audio-output button toggles between speaker and earpiece during an
 * ongoing call. After each click the test waits on the platform AudioManager's speakerphone flag
 * and then checks the softphone library's hardware audio route, so the Android side and the
 * library must agree after every toggle.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;
import com.alleren.base.telephony.CallAction;
import com.alleren.base.telephony.CallActivity;
import com.alleren.release.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.AudioRoute;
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

/** Speaker and audio routes: the call screen's audio button moves the call to the speaker and back to the earpiece. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class SpeakerTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void audioButtonTogglesSpeaker() throws Exception {
        Phone.signedInAndRegistered(server, "speaker@example.com");
        CallActivity screen = Phone.dial("+12025550143");
        Wait.until("the call ongoing", () -> Phone.state() instanceof CallAction.Ongoing);
        // Clicked only after the call is ongoing, so the route change applies to a live call; the
        // second click below turns it back.
        screen.findViewById(R.id.callControl_btnAudioOut).performClick();
        Wait.until("the speaker on", () -> audio().isSpeakerphoneOn());
        assertEquals(AudioRoute.Speaker, Instance.Audio.getCurrentHardwareAudioRoute());
        screen.findViewById(R.id.callControl_btnAudioOut).performClick();
        Wait.until("the speaker off", () -> !audio().isSpeakerphoneOn());
        // Receiver is the earpiece route, the one the call returns to once the speaker is off.
        assertEquals(AudioRoute.Receiver, Instance.Audio.getCurrentHardwareAudioRoute());
    }

    private static AudioManager audio() {
        // Read from the application on each call, so every poll above sees the current
        // speakerphone flag.
        return RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
    }
}
