/*
 * Checks that the support screen's four rows each hand off to the right place. A signed-up user
 * opens the support screen from the home activity and taps each row in turn, and the test reads
 * what each tap launched. The help-centre and ticket rows are checked through ScreenLauncher,
 * which keeps the last screen shown with its options. The terms and privacy rows are checked
 * through the next activity intent started on the application. Each tap idles the main looper
 * before the next one, so the rows are handled strictly one after another.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.release.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.SignIn;
import start.Wait;
import zendesk.support.ScreenLauncher;

/** Support links: the help centre and the ticket open the help desk's screens, terms and privacy the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class SupportLinksTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        s.requireEmailVerification(false);
    });

    @Test
    public void supportRowsOpenTheirScreens() throws Exception {
        SignIn.signUp("help@example.com", "secret1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigateTo(NavigationTarget.SUPPORT, null, null);
        Wait.until("support screen", () -> home.findViewById(R.id.faq) != null);

        tap(home, R.id.faq);
        assertEquals("HelpCenter", ScreenLauncher.getLastShown().getScreen());
        tap(home, R.id.support_ticket);
        assertEquals("Request", ScreenLauncher.getLastShown().getScreen());
        // The ticket screen must carry a "subject" option equal to the contactSupport string, read
        // from the activity so the expected text comes from the same resources the app uses.
        assertEquals(home.getString(R.string.contactSupport), ScreenLauncher.getLastShown().getOptions().get("subject"));

        tap(home, R.id.tos);
        assertEquals("https://company.example/terms-of-service/", browsed());
        tap(home, R.id.privacy_policy);
        assertEquals("https://company.example/privacy-policy/", browsed());
    }

    /** A tap, then the main looper runs (the rows drop a second tap that comes before it does). */
    private static void tap(MainActivity home, int row) {
        home.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String browsed() {
        // getNextStartedActivity takes the next started intent off Robolectric's queue, so each
        // call pairs with the tap just before it; if nothing was started it returns null and the
        // next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
