/*
 * Checks placing a call from the dialpad of the signed-in number. MainActivity opens the dialpad
 * for the number's database record, and the test waits until a DialpadFragment with a view exists.
 * A long press on 0 and the digit keys type the number, and a screenshot is saved. The call button
 * then clears the field and opens the call screen. Once Ongoing, the call's X-CalleeNumber SIP
 * header must carry the typed number.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import com.alleren.base.home.MainActivity;
import com.alleren.base.number.calls.DialpadFragment;
import com.alleren.base.telephony.CallAction;
import com.alleren.release.R;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.event.CallEvent;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import java.io.File;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.Wait;

/** Dialpad: digits typed on the number's dialpad and its call button place the call to the typed number and clear the field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialpadTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void typedDigitsAndCallButtonPlaceTheCall() throws Exception {
        Phone.signedInAndRegistered(server, "dialpad@example.com");
        MainActivity main = (MainActivity) Phone.home;
        // The number's record may not be in the database right after sign-in, so it is polled with
        // Wait.forValue before opening the dialpad.
        main.openDialpad(Wait.forValue("my number", () -> main.numbersDBTransaction.findByNumber(Phone.number)));
        // Only a DialpadFragment whose view already exists is accepted, because the keys are
        // looked up in that view next.
        Fragment dialpad = Wait.forValue("the dialpad", () -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialpadFragment && f.getView() != null).findFirst().orElse(null));
        android.view.View screen = dialpad.requireView();
        // The field reads "+12025550143" after this and the digits, so the long press on 0 gives
        // the leading "+".
        screen.findViewById(R.id.callDialpad_btn0).performLongClick();
        for (char digit : "12025550143".toCharArray()) {
            // digit − '0' turns the character into 0–9, which indexes KEYS: '7' − '0' = 7 gives
            // callDialpad_btn7.
            screen.findViewById(KEYS[digit - '0']).performClick();
        }
        android.widget.EditText field = screen.findViewById(R.id.callDialpad_number);
        assertEquals("+12025550143", field.getText().toString());
        // Runs the main looper for one second so that pending layout and drawing finish before the
        // screenshot.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Launch.screenshot(main, new File("target/dialpad.png"));
        screen.findViewById(R.id.callDialpad_callButton).performClick();
        // The field is cleared as soon as the call button is clicked, before the call connects.
        assertEquals("", field.getText().toString());
        assertNotNull(Phone.callScreen());
        Wait.until("the call ongoing", () -> Phone.state() instanceof CallAction.Ongoing);
        CallEvent call = Instance.Calls.Conferences.getCalls("default")[0];
        // The callee number reaches the call as the X-CalleeNumber SIP header, in the same "+"
        // form the field showed.
        assertEquals("+12025550143", Instance.Calls.findSipHeader(call, "X-CalleeNumber").value);
    }

    /**
     * Key ids ordered so that position n is the button for digit n; the digit loop relies on this
     * order.
     */
    private static final int[] KEYS = {R.id.callDialpad_btn0, R.id.callDialpad_btn1, R.id.callDialpad_btn2, R.id.callDialpad_btn3,
        R.id.callDialpad_btn4, R.id.callDialpad_btn5, R.id.callDialpad_btn6, R.id.callDialpad_btn7, R.id.callDialpad_btn8,
        R.id.callDialpad_btn9};
}
