package jobs.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alleren.base.home.MainActivity;
import cz.dorvezo.ali.Xml;
import cz.dorvezo.libsoftphone.Instance;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;

/** Job 21, register: starting signed in with a number, the app registers the SIP account the server's credentials give. */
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
        assertTrue(Phone.controller().isConnected());
    }
}
