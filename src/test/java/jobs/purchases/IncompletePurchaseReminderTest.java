package jobs.purchases;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.DialogFragment;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.IncompletePurchaseReminderBottomSheet;
import com.alleren.release.R;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.SignIn;
import start.Wait;

/** The incomplete-purchase reminder: its navigation target shows the sheet, "Got it" closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class IncompletePurchaseReminderTest {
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
    public void theReminderShowsAndGotItClosesIt() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("reminder@example.com", "Secret-pass1");
        MainActivity home = (MainActivity) Launch.launch();
        home.navigateTo(NavigationTarget.INCOMPLETE_PURCHASE, null, null);
        String tag = IncompletePurchaseReminderBottomSheet.INCOMPLETE_PURCHASE_REMINDER_TAG;
        Wait.until("reminder", () -> home.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
        assertEquals(home.getString(R.string.incompletePurchaseReminderTitle), Launch.texts(sheet.getView()).get(0));

        Flow.tapId(sheet, R.id.gotItButton);
        Wait.until("reminder closed", () -> home.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }
}
