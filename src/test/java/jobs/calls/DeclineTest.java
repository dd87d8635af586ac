/*
 * Checks the decline flow. After sign-in, a call rings the incoming-call screen and the test
 * clicks its reject button. The test waits for the library call to close, then expects the
 * Terminated state and no conferences left. Last, it waits until the incoming-call notification,
 * found by CallNotificationReceiver.INCOMING_CALL_NOTIFICATION_ID, is gone.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import app.audio.CallNotificationReceiver;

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

/** Decline: the incoming-call screen's decline button rejects the call and removes its notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class DeclineTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void declineButtonRejectsIncomingCall() throws Exception {
        Phone.signedInAndRegistered(server, "decline@example.com");
        CallActivity screen = Phone.ringIn("+13105550177");
        // The ringing call is taken before rejecting, because once it is closed the conference
        // list is empty.
        CallEvent call = Instance.Calls.Conferences.getCalls("default")[0];
        screen.findViewById(R.id.callButton_btnReject).performClick();
        // Waiting on call::isClosed rather than the state lets the later checks see the conference
        // already removed.
        Wait.until("the call screen closed", call::isClosed);
        assertTrue(Phone.state() instanceof CallAction.Terminated);
        assertEquals(0, Instance.Calls.Conferences.list().length);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Removal of the notification is asynchronous, so this polls instead of asserting once.
        Wait.until("the incoming-call notification gone",
                () -> shadowOf(notifications).getNotification(CallNotificationReceiver.INCOMING_CALL_NOTIFICATION_ID) == null);
    }
}
