/*
 * Checks three ways a ringing call becomes a missed call. A call push is followed by a cancel
 * push, a call is left unanswered for 30 seconds, and a ringing screen is left twice and then
 * cancelled. Each time onlyMissedCallShown waits for the Missed state and a missed-call
 * notification with one action, and expects no incoming notification and no active call. The first
 * case also checks that the ringtone's audio focus is abandoned. The last checks that the ringing
 * screen finishes and the main screen starts.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Looper;
import app.audio.CallNotificationReceiver;
import com.alleren.base.home.MainActivity;
import com.alleren.base.telephony.CallAction;
import com.alleren.base.telephony.CallActivity;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.Wait;

/** Missed calls: a ringing call the caller gives up on, or nobody answers, shows as a missed call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissedCallTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void cancelledOrUnansweredRingingCallShowsMissedCall() throws Exception {
        Phone.signedInAndRegistered(server, "missedcall@example.com");
        // A null second argument rings the call, and "cancel" for the same caller ends it.
        Phone.push("+13105550177", null);
        Phone.incomingNotification();
        // The ringtone's focus request is caught before the cancel so that the same object can be
        // matched when abandoned.
        AudioFocusRequest ringer = ringerFocus();
        Phone.push("+13105550177", "cancel");
        onlyMissedCallShown("+13105550177");
        assertSame(ringer, shadowOf(audio()).getLastAbandonedAudioFocusRequest()); // other apps' audio plays on
        Phone.push("+13105550188", null);
        Phone.incomingNotification();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // nobody answers
        onlyMissedCallShown("+13105550188");
        // This case goes through ringIn, so a call screen exists and can be watched finishing.
        CallActivity screen = Phone.ringIn("+13105550199");
        Phone.leaveAndReturn(); // the user looks at other apps while it rings, twice
        Phone.leaveAndReturn();
        Phone.push("+13105550199", "cancel");
        onlyMissedCallShown("+13105550199");
        Wait.until("the ringing screen left", screen::isFinishing);
        assertNotNull(Launch.started(MainActivity.class));
        assertNull(Launch.started(MainActivity.class)); // the main screen opened once
    }

    /** The ringing stopped and the incoming-call notification made way for the missed call's from {@code caller}. */
    private static void onlyMissedCallShown(String caller) throws Exception {
        Wait.until("the call missed", () -> Phone.state() instanceof CallAction.Missed);
        // The id is the hash of "missedCall" plus this number plus the caller, so each caller's
        // missed call has its own id.
        int id = ("missedCall" + Phone.number + caller).hashCode();
        Wait.until("the missed-call notification", () -> shadowOf(notifications()).getNotification(id) != null);
        assertEquals(1, shadowOf(notifications()).getNotification(id).actions.length); // call back
        assertNull(shadowOf(notifications()).getNotification(CallNotificationReceiver.INCOMING_CALL_NOTIFICATION_ID));
        assertFalse(Phone.controller().isInActiveCall()); // neither ringing nor in a call
    }

    /** The audio focus the ringtone asked for, once asked. */
    private static AudioFocusRequest ringerFocus() throws Exception {
        // A focus request with any usage other than ringtone yields null, which keeps
        // Wait.forValue polling.
        return Wait.forValue("the ringtone's audio focus", () -> {
            var last = shadowOf(audio()).getLastAudioFocusRequest();
            return last != null && last.audioFocusRequest.getAudioAttributes().getUsage()
                    == AudioAttributes.USAGE_NOTIFICATION_RINGTONE ? last.audioFocusRequest : null;
        });
    }

    /**
     * Returns the Robolectric application's AudioManager, whose shadow records focus requests.
     */
    private static AudioManager audio() {
        return RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
    }

    /**
     * Returns the Robolectric application's NotificationManager, read by id through its shadow.
     */
    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }
}
