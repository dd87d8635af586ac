/*
 * Checks that the call screen's hang-up button ends an outgoing call. After the call reaches
 * Ongoing the test clicks hang-up and waits for the Terminated state and a closed call. It then
 * expects no conferences, no call notification and the AudioManager mode back to MODE_NORMAL.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.media.AudioManager;
import com.alleren.base.telephony.CallAction;
import com.alleren.base.telephony.CallActivity;
import com.alleren.release.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.CallEvent;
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

/** Hang up: the call screen's hang-up button ends the call, its notification and the call audio. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class HangUpTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void hangUpButtonEndsCall() throws Exception {
        Phone.signedInAndRegistered(server, "hangup@example.com");
        CallActivity screen = Phone.dial("+12025550143");
        Wait.until("the call ongoing", () -> Phone.state() instanceof CallAction.Ongoing);
        // The call is taken while it is live, because afterwards the conference list is empty.
        CallEvent call = Instance.Calls.Conferences.getCalls("default")[0];
        screen.findViewById(R.id.callButton_btnHangup).performClick();
        Wait.until("the call ended", () -> Phone.state() instanceof CallAction.Terminated);
        // The later checks run only once the call is closed, so they see the final state, not one
        // in progress.
        Wait.until("the call screen closed", call::isClosed);
        assertEquals(0, Instance.Calls.Conferences.list().length);
        assertNull(shadowOf(notifications()).getNotification(Instance.Notifications.NOTIFICATION_ID));
        // MODE_NORMAL shows the app gave up the call audio mode after the call ended.
        assertEquals(AudioManager.MODE_NORMAL, audio().getMode());
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    /**
     * Returns the Robolectric application's AudioManager, whose mode is read after hang-up.
     */
    private static AudioManager audio() {
        return RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
    }
}
