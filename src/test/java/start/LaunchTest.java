/*
 * Checks that a first launch with no account ends, after every activity the splash starts, on the
 * registration screen.
 */
package start;

import static org.junit.Assert.assertEquals;

import com.alleren.base.registration.RegistrationActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;

/** Launch and route: the launcher, with the real Application and component, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class LaunchTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void signedOutStartRoutesToRegistration() throws Exception {
        // No sign-up runs first, so the app starts signed out.
        assertEquals(RegistrationActivity.class, Launch.launch().getClass());
    }
}
