/*
 * Runs the answer flow end to end against a StandInServer. The class rule starts the server and
 * hands it over through a callback before the test runs. Phone signs in, an incoming call rings
 * the call screen, and the test clicks accept. It then waits for the ongoing state and checks that
 * the library call is Established and the buttons have swapped. A screenshot is saved, and the
 * test waits first for the ongoing-call notification, then for the incoming-call notification to
 * clear.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.view.View;
import app.audio.CallNotificationReceiver;
import com.alleren.base.telephony.CallAction;
import com.alleren.base.telephony.CallActivity;
import com.alleren.release.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.Call;
import cz.dorvezo.libsoftphone.event.CallEvent;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import java.io.File;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.Wait;

/** Answer: the incoming-call screen's answer button connects the call, shows the ongoing controls and clears the incoming-call notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnswerTest {
    private static StandInServer server;
    /**
     * The rule's callback sets the static server before any test method runs, so the tests can use
     * it without null checks.
     */
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void answerButtonConnectsIncomingCall() throws Exception {
        Phone.signedInAndRegistered(server, "answer@example.com");
        CallActivity screen = Phone.ringIn("+13105550177");
        // The first call in the "default" conference is the one that just rang, and the test keeps
        // it to query its state after answering.
        CallEvent call = Instance.Calls.Conferences.getCalls("default")[0];
        screen.findViewById(R.id.callButton_btnAccept).performClick();
        // Answering is asynchronous, so the test waits for the Ongoing state before it checks the
        // library state or the views.
        Wait.until("the call ongoing", () -> Phone.state() instanceof CallAction.Ongoing);
        assertEquals(Call.State.Established, Instance.Calls.getState(call));
        Wait.until("the hang-up control shown", () -> screen.findViewById(R.id.callButton_btnHangup).getVisibility() == View.VISIBLE);
        // Accept and reject become INVISIBLE rather than GONE once connected, and the call control
        // container becomes visible.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.callButton_btnAccept).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.callButton_btnReject).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.phoneCall_callControlContainer).getVisibility());
        // The ongoing-call screen is saved under target for inspection. NATIVE graphics mode lets
        // it render real pixels.
        Launch.screenshot(screen, new File("target/call-ongoing.png"));
        // Waiting for the ongoing-call notification first means the incoming one is checked only
        // after the call state has moved on.
        Wait.until("the ongoing-call notification", () -> shadowOf(notifications()).getNotification(Instance.Notifications.NOTIFICATION_ID) != null);
        // Answered on the call screen, the call rings no longer: its incoming-call notification is gone.
        Wait.until("the incoming-call notification gone",
                () -> shadowOf(notifications()).getNotification(CallNotificationReceiver.INCOMING_CALL_NOTIFICATION_ID) == null);
    }

    /**
     * Returns the Robolectric application's NotificationManager, which shadowOf wraps to read
     * posted notifications by id.
     */
    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }
}
