package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import com.alleren.base.telephony.CallAction;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.Wait;

/** Job 21, missed calls: a ringing call the caller gives up on shows as a missed call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissedCallTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void cancelledRingingCallShowsMissedCall() throws Exception {
        Phone.signedInAndRegistered(server, "missedcall@example.com");
        Phone.push("+13105550177", null);
        Phone.incomingNotification();
        Phone.push("+13105550177", "cancel");
        Wait.until("the call missed", () -> Phone.state() instanceof CallAction.Missed);
        int id = ("missedCall" + Phone.number + "+13105550177").hashCode();
        Wait.until("the missed-call notification", () -> shadowOf(notifications()).getNotification(id) != null);
        assertEquals(1, shadowOf(notifications()).getNotification(id).actions.length); // call back
    }

    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }
}
