/*
 * Checks that a key on the call screen's keypad sends a DTMF tone. During an ongoing outgoing call
 * the test opens the keypad and presses the 5 key with a touch-down event. The library must then
 * report "5" as sent DTMF.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import com.alleren.base.telephony.CallAction;
import com.alleren.base.telephony.CallActivity;
import com.alleren.release.R;
import cz.dorvezo.libsoftphone.Instance;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.Wait;

/** Keypad tones: a key pressed on the call screen's keypad sends its DTMF digit into the call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class KeypadTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void keypadKeySendsDtmfDigit() throws Exception {
        Phone.signedInAndRegistered(server, "keypad@example.com");
        CallActivity screen = Phone.dial("+12025550143");
        Wait.until("the call ongoing", () -> Phone.state() instanceof CallAction.Ongoing);
        // The keypad is opened first so that the callDialpad_btn5 key exists on the call screen.
        screen.findViewById(R.id.callControl_btnKeypad).performClick();
        // A raw ACTION_DOWN touch, not a click, is used, so the tone is sent on press. The event
        // has zero times, zero coordinates and no meta state.
        screen.findViewById(R.id.callDialpad_btn5).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("5", Instance.Audio.getSentDtmf());
    }
}
