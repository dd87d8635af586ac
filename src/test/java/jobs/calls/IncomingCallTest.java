package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import com.alleren.base.telephony.CallActivity;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;

/** Job 21, receive a call: a call push rings the incoming-call screen through its notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class IncomingCallTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void callPushShowsIncomingCallScreen() throws Exception {
        Phone.signedInAndRegistered(server, "incomingcall@example.com");
        CallActivity screen = Phone.ringIn("+13105550177");
        Notification shown = Phone.incomingNotification();
        assertEquals("+13105550177", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Call.State.IncomingRinging, Instance.Calls.getState(Instance.Calls.Conferences.getCalls("default")[0]));
        assertNotNull(screen);
    }
}
