/*
 * Checks SIP registration from the server's credentials, and a re-registration that overlaps a
 * credentials fetch. After the shared sign-up, the test reads the registered account's XML for its
 * host and username. It then holds the server's credentials answers, resets and re-asks for
 * registration, and releases the answers once the controller shows Loading. The last wait needs
 * both the controller and the library to report registered again.
 */
package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alleren.base.home.MainActivity;
import com.alleren.base.telephony.CallController;
import com.alleren.base.telephony.VoipRegistrationState;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.RegistrationState;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.Wait;

/** Register: starting signed in with a number, the app registers the SIP account the server's credentials give,
 * and registers it again when a registration is asked for while the credentials are still being fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class RegisterTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void startWithNumberRegistersSipAccountFromServerCredentials() throws Exception {
        Phone.signedInAndRegistered(server, "register@example.com");
        assertEquals(MainActivity.class, Phone.home.getClass());
        Xml account = Instance.Registration.getAccount("sip").getXml();
        assertEquals("127.0.0.1:5060", account.getChildValue("host"));
        assertTrue(account.getChildValue("username").length() > 8);
        CallController controller = Phone.controller();
        assertTrue(controller.isConnected());

        // As the app's lifecycle observer asks when the app leaves the foreground and comes back: the registration is
        // reset, then asked for again while the new credentials are still on their way.
        Runnable release = server.holdAnswers("c/dorvezo/credentials");
        controller.resetRegistration();
        controller.registerOrUnregisterIfNeeded(false);
        Wait.until("the registration asked again", () -> controller.getRegistrationStateFlow().getValue() == VoipRegistrationState.Loading.INSTANCE);
        // Lets the held credentials answer through, which is what lets the second registration
        // complete.
        release.run();
        Wait.until("the SIP account registered again", () -> controller.isConnected()
                && Instance.Registration.getState("sip") == RegistrationState.Registered);
    }
}
