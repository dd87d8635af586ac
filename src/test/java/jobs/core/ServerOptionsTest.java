package jobs.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.alleren.base.core.AllerenApp;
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
import start.Wait;

/** Support links: the app loads the options the backend sets at its start, and the support screen offers what they allow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class ServerOptionsTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        // The option is set inside the rule's callback so it is already in place when the app
        // reads the options at startup.
        s.appOption("com.alleren.support.livechat.show", false); // before the app starts: it reads them once a start
    });

    @Test
    public void supportScreenLeavesOutWhatTheServerTurnsOff() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("options@example.com", "Secret123!");
        MainActivity home = (MainActivity) Launch.launch();
        // The test ties the live-chat option to the answer-bot flag. Waiting for that flag to turn
        // off proves the server's options have loaded before the support screen is built from
        // them.
        Wait.until("the server's options", () -> !AllerenApp.instance.appOptions.isAnswerBotEnabled());
        home.navigateTo(NavigationTarget.SUPPORT, null, null);
        // Running the main looper lets the navigation's fragment transaction commit, so the
        // container holds the support fragment's view.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();

        assertEquals(View.GONE, screen.findViewById(R.id.answer_bot).getVisibility());
        // The ticket and FAQ entries stay visible because no option turns them off.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.support_ticket).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.faq).getVisibility());
    }
}
