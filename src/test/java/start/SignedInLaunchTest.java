/*
 * Signs up, gives the account a phone number on the server, and then launches, expecting routing
 * to end on MainActivity.
 */
package start;

import static org.junit.Assert.assertEquals;

import com.alleren.base.home.MainActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;

/** Launch and route: once signed in to an account that has a number, the launcher opens the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class SignedInLaunchTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        // Set in the rule's callback, so it already holds when the test's sign-up runs.
        s.requireEmailVerification(false);
    });

    @Test
    public void signedInStartRoutesToHome() throws Exception {
        SignIn.signUp("ana@example.com", "secret1");
        // Both the account and its number must exist before the launch, because routing starts as
        // soon as the splash does.
        server.givePhone("ana@example.com");
        assertEquals(MainActivity.class, Launch.launch().getClass());
    }
}
