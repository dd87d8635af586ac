/*
 * Signs up, opens account settings, and changes the email with the password, waiting for the
 * success toast. It then checks at the server that the account moved and that the screen shows the
 * new email. It opens the delete-account screen and goes back, checking the email row still shows
 * the new email. Last it changes the password with the original one, which shows the server still
 * accepts it after the email change.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.release.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.SignIn;
import start.Wait;

/** Account settings: changing the email moves the account to it on the server, with the password still taking
 * the account's next change. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class ChangeEmailTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        s.requireEmailVerification(false);
    });

    @Test
    public void changedEmailMovesTheAccountOnTheServer() throws Exception {
        SignIn.signUp("old@example.com", "secret1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigateTo(NavigationTarget.SETTINGS_ACCOUNT, null, null);
        // The change-email button appears only once the account screen's view is attached.
        Wait.until("my account", () -> home.findViewById(R.id.myAccountChangeEmail) != null);
        ((EditText) home.findViewById(R.id.myAccountNewEmail)).setText("new@example.com");
        ((EditText) home.findViewById(R.id.myAccountConfirmEmail)).setText("new@example.com");
        ((EditText) home.findViewById(R.id.myAccountEmailPassword)).setText("secret1");
        home.findViewById(R.id.myAccountChangeEmail).performClick();
        // Wait.forValue polls until the latest toast's text is non-null and returns it.
        assertEquals(home.getString(R.string.myAccountEmailChanged), Wait.forValue("answer", ShadowToast::getTextOfLatestToast));
        assertTrue(server.hasAccount("new@example.com"));
        assertFalse(server.hasAccount("old@example.com"));
        assertEquals("new@example.com", ((android.widget.TextView) home.findViewById(R.id.myAccountEmail)).getText().toString());

        // the delete-account screen opened over it and left with back: the e-mail row still shows the new e-mail
        home.findViewById(R.id.myAccountDelete).performClick();
        // The account screen's email row is gone once the delete-account screen has replaced it.
        Wait.until("the delete-account screen", () -> home.findViewById(R.id.myAccountEmail) == null);
        home.getOnBackPressedDispatcher().onBackPressed();
        // The row is found anew because going back rebuilds the account screen's view.
        android.widget.TextView email = Wait.forValue("my account again", () -> home.findViewById(R.id.myAccountEmail));
        assertEquals("new@example.com", email.getText().toString());

        // the password sent for the new email is the one the server checks from now on
        ShadowToast.reset();
        ((EditText) home.findViewById(R.id.myAccountCurrentPassword)).setText("secret1");
        ((EditText) home.findViewById(R.id.myAccountNewPassword)).setText("better2");
        ((EditText) home.findViewById(R.id.myAccountConfirmPassword)).setText("better2");
        home.findViewById(R.id.myAccountChangePassword).performClick();
        // The success toast shows that the server accepted the original password as the current
        // one.
        assertEquals(home.getString(R.string.myAccountPasswordChanged), Wait.forValue("answer", ShadowToast::getTextOfLatestToast));
    }
}
