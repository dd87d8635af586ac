/*
 * Checks an outgoing call from end to end. After sign-up and registration the test dials a number
 * and waits for the controller to report the call ongoing. It then reads the SIP headers on the
 * library's call to confirm the callee and caller numbers, and finally requires the library's call
 * notification to be posted.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import com.alleren.base.telephony.CallAction;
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

/** Place a call: the dialpad's call action opens the call screen, the far end answers, the call notification shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class PlaceCallTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void dialedCallRingsThenConnectsWithCallNotification() throws Exception {
        Phone.signedInAndRegistered(server, "dialer@example.com");
        assertNotNull(Phone.dial("+12025550143"));
        Wait.until("the call ongoing", () -> Phone.state() instanceof CallAction.Ongoing);
        // The first call in the default conference is the one just dialed, since the fresh account
        // has no other; its headers show which numbers went out with the call.
        CallEvent call = Instance.Calls.Conferences.getCalls("default")[0];
        assertEquals("+12025550143", Instance.Calls.findSipHeader(call, "X-CalleeNumber").value);
        assertEquals(Phone.number, Instance.Calls.findSipHeader(call, "X-CallerNumber").value);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Looked up by the softphone library's own notification id, not by the app's incoming-call
        // id.
        assertNotNull(org.robolectric.Shadows.shadowOf(nm).getNotification(Instance.Notifications.NOTIFICATION_ID));
    }
}
