/*
 * Checks the ongoing-call notification. After an outgoing call connects, the notification posted
 * under Instance.Notifications.NOTIFICATION_ID shows the dialled number. Firing its first action
 * ends the call. The test then waits for the Terminated state and a closed call, and expects an
 * empty conference list with the notification removed.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import com.alleren.base.telephony.CallAction;
import com.alleren.base.telephony.CallActivity;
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

/** The call notification: a connected call shows it, and its hang-up button ends the call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class CallNotificationTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void notificationHangUpActionEndsCall() throws Exception {
        Phone.signedInAndRegistered(server, "notification@example.com");
        CallActivity screen = Phone.dial("+12025550143");
        Wait.until("the call ongoing", () -> Phone.state() instanceof CallAction.Ongoing);
        CallEvent call = Instance.Calls.Conferences.getCalls("default")[0];
        // By this point the call is Ongoing, so the notification is expected to be posted already,
        // without a wait.
        Notification shown = shadowOf(notifications()).getNotification(Instance.Notifications.NOTIFICATION_ID);
        assertEquals("+12025550143", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The first action is the hang-up. Sending its PendingIntent does what a tap on the
        // notification button would.
        shown.actions[0].actionIntent.send();
        Wait.until("the call ended", () -> Phone.state() instanceof CallAction.Terminated);
        // Closing can lag behind Terminated, so the test waits for both before it checks the
        // conference list.
        Wait.until("the call screen closed", call::isClosed);
        assertEquals(0, Instance.Calls.Conferences.list().length);
        assertNull(shadowOf(notifications()).getNotification(Instance.Notifications.NOTIFICATION_ID));
    }

    /**
     * Returns the Robolectric application's NotificationManager for shadowOf to inspect.
     */
    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }
}
