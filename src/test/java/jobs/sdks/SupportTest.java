/*
 * Opens the support screen on a signed-up account's home screen and checks its two rows. The
 * ticket row must show the "Request" screen with the app's contact-support text as its subject.
 * The answer-bot row must open messaging exactly once.
 */
package jobs.sdks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.release.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import zendesk.support.ScreenLauncher;

/** Support: the support screen opens a new ticket (Zendesk Support) and the chat (Zendesk Messaging). */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class SupportTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void supportScreenOpensTicketAndChat() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("help@example.com", "Secret123!");
        MainActivity home = (MainActivity) Launch.launch();
        home.navigateTo(NavigationTarget.SUPPORT, null, null);
        // Runs the pending fragment transaction, so that the support fragment and its view exist
        // in the container.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();

        screen.findViewById(R.id.support_ticket).performClick();
        // This is read straight after the tap with no looper run, so the tap must launch the
        // screen synchronously.
        assertEquals("Request", ScreenLauncher.getLastShown().getScreen());
        assertEquals(home.getString(R.string.contactSupport), ScreenLauncher.getLastShown().getOptions().get("subject"));

        shadowOf(Looper.getMainLooper()).idle(); // the rows take one tap at a time
        screen.findViewById(R.id.answer_bot).performClick();
        assertEquals(1, zendesk.android.Zendesk.instance().messaging().getShownCount());
    }
}
