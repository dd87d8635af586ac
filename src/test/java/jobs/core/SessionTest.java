package jobs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.registration.RegistrationActivity;
import com.alleren.release.R;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import start.Crashes;
import start.DeviceApp;
import start.Server;
import start.SignIn;
import start.Wait;

/**
 * Session tokens and log out: an expired access token is swapped for a new one; log out ends the session; a
 * device whose clock is wrong is told so when it gets a token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class SessionTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void expiredTokenIsRefreshedAndLogOutSignsOut() throws Exception {
        server.requireEmailVerification(false);
        server.accessTokenLifetime(4000); // short enough to outlive in the test
        SignIn.signUp("session@example.com", "secret1");
        AllerenApp app = AllerenApp.instance;
        // The sync status becomes non-null once a sync has finished, whatever its outcome. Waiting
        // for it means the token read next is the one the app kept after that sync.
        Wait.until("the first sync", () -> app.syncManager.getSyncFinishStatus().getValue() != null);
        String expired = app.tokenRepository.getAccessToken(); // lives four seconds at most
        // The longer lifetime is set before the short token expires, so the token issued by the
        // refresh outlasts the rest of the test.
        server.accessTokenLifetime(3600_000);
        // 4200 ms is 200 ms past the 4000 ms lifetime.
        Thread.sleep(4200); // the access token the app holds has expired

        // The call can only succeed if the app swapped the expired token on the way, and the next
        // line shows that a different token was stored.
        assertTrue(app.apiManager.baseApiService.syncNumbers().execute().isSuccessful());
        assertNotEquals(expired, app.tokenRepository.getAccessToken());

        app.logoutAndNavigate(app); // what the settings' log-out button runs
        // getNextStartedActivity removes and returns the activity that log out started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertNull(app.accountManager.getAccount());
        assertNull(app.tokenRepository.getAccessToken());
    }

    @Test
    public void wrongDeviceClockIsReportedWhenTheTokenIsRefreshed() throws Exception {
        // Crashes.record collects uncaught throwables, so a crash in the clock check fails the
        // test instead of passing silently.
        List<Throwable> crashes = Crashes.record();
        server.requireEmailVerification(false);
        // The server's clock runs two hours ahead, which the app sees when the refreshed token
        // arrives.
        server.clockAhead(2 * 3600_000L); // the phone's clock is two hours behind
        server.accessTokenLifetime(4000);
        try {
            SignIn.signUp("clock@example.com", "secret1");
            AllerenApp app = AllerenApp.instance;
            server.accessTokenLifetime(3600_000);
            Thread.sleep(4200); // the access token the app holds has expired

            assertTrue(app.apiManager.baseApiService.syncNumbers().execute().isSuccessful()); // refreshed on the way
            // The wait also ends on a crash, so a crash shows up at once instead of as a timeout.
            // The crash list is checked before the toast so that a crash is reported as itself.
            Wait.until("the clock warning or a crash", () -> ShadowToast.getLatestToast() != null || !crashes.isEmpty());
            assertEquals(List.of(), crashes);
            assertEquals(app.getString(R.string.errorClockDriftDetected), ShadowToast.getTextOfLatestToast());
        } finally {
            server.clockAhead(0);
            server.accessTokenLifetime(3600_000);
        }
    }
}
