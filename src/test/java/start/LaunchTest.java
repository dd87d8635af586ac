package start;

import static org.junit.Assert.assertEquals;

import com.alleren.base.registration.RegistrationActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;

/** Job 1, launch and route: the launcher, with the real Application and component, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class LaunchTest {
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
    public void signedOutStartRoutesToRegistration() throws Exception {
        assertEquals(RegistrationActivity.class, Launch.launch().getClass());
    }
}
