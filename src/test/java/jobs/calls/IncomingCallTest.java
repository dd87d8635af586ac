/*
 * Checks the ringing state of an incoming call. Phone.ringIn delivers a call push and returns the
 * call screen, and Phone.incomingNotification supplies the incoming notification. The caller's
 * number must appear in the notification text, and the library call must be IncomingRinging. The
 * test waits for the caller's name field, then checks that only answer and decline are visible and
 * saves a screenshot.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Notification;
import android.view.View;
import android.widget.TextView;
import com.alleren.base.telephony.CallActivity;
import com.alleren.release.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.Wait;

/** Receive a call: a call push rings the incoming-call screen through its notification, showing the caller and the answer and decline controls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingCallTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void callPushShowsIncomingCallScreen() throws Exception {
        Phone.signedInAndRegistered(server, "incomingcall@example.com");
        CallActivity screen = Phone.ringIn("+13105550177");
        Notification shown = Phone.incomingNotification();
        assertEquals("+13105550177", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The first call in the "default" conference must still be ringing, as nothing has
        // answered it.
        assertEquals(Call.State.IncomingRinging, Instance.Calls.getState(Instance.Calls.Conferences.getCalls("default")[0]));
        assertNotNull(screen);
        // Non-digits are stripped and only the ending compared, so any formatting of the displayed
        // number passes.
        Wait.until("the caller on the ringing screen", () -> ((TextView) screen.findViewById(R.id.contact_tvName)).getText()
                .toString().replaceAll("\\D", "").endsWith("3105550177"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.callButton_btnAccept).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.callButton_btnReject).getVisibility());
        // While ringing, hang-up and the in-call controls are INVISIBLE; AnswerTest checks the
        // reverse after answering.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.callButton_btnHangup).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.phoneCall_callControlContainer).getVisibility());
        Launch.screenshot(screen, new File("target/call-ringing.png"));
    }
}
