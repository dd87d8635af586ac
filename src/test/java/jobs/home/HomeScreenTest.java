package jobs.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.home.MainActivity;
import java.io.File;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/** Home: the signed-in start shows the account's numbers in the navigation menu, with the balance bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        // Set inside the class rule, so every test in this class signs up with email verification
        // off at the server.
        s.requireEmailVerification(false);
    });

    @Test
    public void homeShowsTheAccountsNumbersAndBalance() throws Exception {
        SignIn.signUp("home@example.com", "secret1");
        String number = server.givePhone("home@example.com");
        // The sync that the home screen's resume asks for where Play services run (the host has none).
        AllerenApp.instance.syncManager.requestSync();
        // Waits on the database, not the screen, so the activity is launched only once the number
        // is stored locally.
        Wait.until("the number synced", () -> AllerenApp.instance.daoSession.getPhoneNumberDao().loadAll().stream()
                .anyMatch(phone -> number.equals(phone.getNumber())));
        Activity home = Launch.launch();
        assertTrue(home instanceof MainActivity);
        // The texts are joined with "|" so that contains also finds the number inside a longer
        // text, such as a formatted menu row.
        Wait.until("the number shown", () -> String.join("|", Launch.texts(home)).contains(number));
        // Here contains is called on the list, so one shown text must equal "0.00" exactly.
        assertTrue(Launch.texts(home).contains("0.00"));
        Launch.screenshot(home, new File("target/home.png"));
    }
}
