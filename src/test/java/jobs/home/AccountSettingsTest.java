package jobs.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.registration.RegistrationActivity;
import com.alleren.release.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/**
 * Job 25, account settings: a number blocked there reaches the server; deleting the account asks for its
 * password, then the account is gone and the app signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class AccountSettingsTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        s.requireEmailVerification(false);
    });

    @Test
    public void blockedNumberIsDroppedAndDeleteAccountNeedsThePassword() throws Exception {
        SignIn.signUp("leaving@example.com", "secret1");
        String number = server.givePhone("leaving@example.com");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigateTo(NavigationTarget.SETTINGS_BLOCKED_NUMBERS, null, null);
        Wait.until("the blocked numbers screen", () -> home.findViewById(R.id.etBlockNumber) != null);
        ((EditText) home.findViewById(R.id.etBlockNumber)).setText("+12125550199");
        home.findViewById(R.id.btnBlock).performClick();
        RecyclerView blocked = home.findViewById(R.id.lvBlockedNumbers);
        Wait.until("the blocked number listed", () -> blocked.getAdapter().getItemCount() == 1);
        assertNull(server.receiveSms(number, "+12125550199", "hello"));
        assertNotNull(server.receiveSms(number, "+12125550188", "hello"));

        home.navigateTo(NavigationTarget.SETTINGS_ACCOUNT, null, null);
        Wait.until("my account", () -> home.findViewById(R.id.myAccountDelete) != null);
        home.findViewById(R.id.myAccountDelete).performClick();
        Wait.until("the delete account screen", () -> home.findViewById(R.id.deleteAccountPassword) != null);

        EditText password = home.findViewById(R.id.deleteAccountPassword);
        password.setText("wrong1");
        home.findViewById(R.id.deleteAccountConfirm).performClick();
        Wait.until("the confirm button enabled", () -> home.findViewById(R.id.deleteAccountConfirm).isEnabled());
        assertTrue(AllerenApp.isLoggedIn());

        password.setText("secret1");
        home.findViewById(R.id.deleteAccountConfirm).performClick();
        Wait.until("signed out", () -> !AllerenApp.isLoggedIn());
        Intent next = Launch.started(RegistrationActivity.class);
        assertNotNull(next);
        assertFalse(server.hasAccount("leaving@example.com"));
    }
}
