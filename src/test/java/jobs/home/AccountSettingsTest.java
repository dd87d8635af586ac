package jobs.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.registration.RegistrationActivity;
import com.alleren.release.R;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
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
 * Account settings: a number blocked there reaches the server; deleting the account asks for its
 * password, then the account is gone and the app signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
// The case signing up first leaves WorkManager bound to its app (a process-wide singleton): the next sign-up's
// initial sync runs there and posts the first account as the current one. The delete-account case ends signed out,
// so it runs first and leaves nothing to post.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountSettingsTest {
    private static StandInServer server;
    /**
     * Both cases sign up without verifying an email, so the setting is made once when the server
     * starts.
     */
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
        // The view is null until the fragment's layout is attached, so its appearance marks the
        // screen as ready.
        Wait.until("the blocked numbers screen", () -> home.findViewById(R.id.etBlockNumber) != null);
        block(home, "+12125550199");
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
        // The button comes back enabled once the server's answer to the wrong password has
        // arrived, so the check after it sees the final state.
        Wait.until("the confirm button enabled", () -> home.findViewById(R.id.deleteAccountConfirm).isEnabled());
        assertTrue(AllerenApp.isLoggedIn());

        password.setText("secret1");
        home.findViewById(R.id.deleteAccountConfirm).performClick();
        Wait.until("signed out", () -> !AllerenApp.isLoggedIn());
        // Launch.started gives the intent that started RegistrationActivity, or null if none was
        // started.
        Intent next = Launch.started(RegistrationActivity.class);
        assertNotNull(next);
        assertFalse(server.hasAccount("leaving@example.com"));
    }

    @Test
    public void checkedNumberInEditModeStaysCheckedWhenTheListRefreshes() throws Exception {
        SignIn.signUp("unblocking@example.com", "secret1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigateTo(NavigationTarget.SETTINGS_BLOCKED_NUMBERS, null, null);
        Wait.until("the blocked numbers screen", () -> home.findViewById(R.id.etBlockNumber) != null);
        RecyclerView blocked = home.findViewById(R.id.lvBlockedNumbers);
        block(home, "+12125550197");
        // getChildCount counts the rows laid out on screen, which covers every row of a list this
        // short.
        Wait.until("the first blocked number listed", () -> blocked.getChildCount() == 1);
        block(home, "+12125550198");
        Wait.until("the second blocked number listed", () -> blocked.getChildCount() == 2);
        // The returned Runnable releases the held answer. It runs in finally so that a failed
        // assertion never leaves the server holding it.
        Runnable answer = server.holdAnswers("users-api/numbers/+12125550196"); // the server takes its time, as over a network
        View unblock = home.findViewById(R.id.blockedNums_bottomBar).findViewById(R.id.unblock);
        try {
            block(home, "+12125550196");
            shadowOf(Looper.getMainLooper()).idle(); // the screen's buttons take the next tap once the looper ran
            // This switches to edit mode while the third block is still unanswered, so the list
            // refresh happens after a row is checked.
            home.findViewById(R.id.headerButtonRight).performClick(); // edit, while the third is being blocked
            Wait.until("the rows in edit mode", () -> checkBox(blocked, "+12125550197").getVisibility() == View.VISIBLE);
            checkBox(blocked, "+12125550197").performClick();
            // Unblock is enabled only once some row is checked.
            assertTrue(unblock.isEnabled());
        } finally {
            answer.run();
        }
        // Releasing the answer lets the third number arrive, and the list refresh that follows is
        // what the next assertion tests.
        Wait.until("the third blocked number listed", () -> blocked.getChildCount() == 3);

        assertTrue("the checked number still checked", checkBox(blocked, "+12125550197").isChecked());
        assertTrue(unblock.isEnabled());
        unblock.performClick();
        Wait.until("the checked number unblocked", () -> blocked.getChildCount() == 2);
        // row gives null once the number's row is gone.
        assertNull(row(blocked, "+12125550197"));
    }

    /**
     * Types the number and taps block. The caller waits for the list to show the result.
     */
    private static void block(MainActivity home, String number) {
        ((EditText) home.findViewById(R.id.etBlockNumber)).setText(number);
        home.findViewById(R.id.btnBlock).performClick();
    }

    /**
     * Assumes the row is listed, since it reads the checkbox off the row that row() finds.
     */
    private static CheckBox checkBox(RecyclerView list, String number) {
        return row(list, number).findViewById(R.id.chk_blockedNum_isSelected);
    }

    /** The listed row showing this number, or null. */
    private static View row(RecyclerView list, String number) {
        // Only the rows laid out on screen are scanned, so a row scrolled out of view reads as
        // absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (number.equals(((TextView) row.findViewById(R.id.blocked_tvName)).getText().toString())) return row;
        }
        return null;
    }
}
