package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.net.Uri;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.credits.BuyCreditsFragment;
import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity;
import com.alleren.release.R;
import jobs.number.Home;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.Wait;

/** Integrations: with no Slack link yet the Slack screen opens Slack's sign-in; the code Slack sends back
 * links the account on the server, and the number's switch then turns Slack on for that number there. Dropbox's
 * sign-in likewise links Dropbox, which turns it on for the numbers, and the screen's sync button archives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class IntegrationsTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void slackIsLinkedThenTurnedOnForANumber() throws Exception {
        String number = Home.signUpWithNumber(server, "slack@example.com");
        MainActivity home = Home.open(number).getFirst();
        home.navigateTo(NavigationTarget.SETTINGS_INTEGRATIONS_SLACK, null, null);
        // The intent is captured rather than followed, so the test builds the page from it itself.
        Intent auth = Wait.forValue("the Slack sign-in page", () -> Launch.started(IntegrationAuthenticateActivity.class));
        IntegrationAuthenticateActivity page = Robolectric.buildActivity(IntegrationAuthenticateActivity.class, auth).setup().get();

        // Slack sends the page back to the redirect address it was given, with a code
        String redirect = Uri.parse(auth.getStringExtra("XTRAS_AUTH_URL")).getQueryParameter("redirect_uri");
        WebView web = page.findViewById(R.id.webView);
        // Calls the client's shouldOverrideUrlLoading directly, as the WebView would on
        // navigation; the code and state values are arbitrary test strings.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect + "?code=slack-code-1&state=x");
        Wait.until("the sign-in page closed", page::isFinishing);
        // The two activities were built separately, so nothing routes a result between them; the
        // page's own result code is handed to home as the answer to the auth intent.
        shadowOf(home).receiveResult(auth, shadowOf(page).getResultCode(), null);

        RecyclerView numbers = home.findViewById(R.id.lvIntegrations);
        // One child means the account's single number; getAdapter is checked first because the
        // list may be shown before its adapter is set.
        Wait.until("the number listed", () -> numbers.getAdapter() != null && numbers.getChildCount() == 1);
        // After coming back the list view may be a new instance, so listsOneNumber and the click
        // below both look it up again.
        toCreditsAndBack(home);
        Wait.until("the number listed again", () -> listsOneNumber(home));
        ((RecyclerView) home.findViewById(R.id.lvIntegrations)).getChildAt(0).findViewById(R.id.swIntegrationSwitch).performClick();
        // The switch click is checked only at the server, through the slackEnabled field of the
        // phone record.
        Wait.until("Slack enabled at the server", () -> server.phone(number).get("slackEnabled").getAsBoolean());
    }

    @Test
    public void dropboxIsLinkedThenTheNumbersAreArchived() throws Exception {
        String number = Home.signUpWithNumber(server, "dropbox@example.com");
        MainActivity home = Home.open(number).getFirst();
        home.navigateTo(NavigationTarget.SETTINGS_INTEGRATIONS_DROPBOX, null, null);
        // Takes the next activity started on the application shadow, polling because the start can
        // come after navigateTo returns.
        Intent auth = Wait.forValue("Dropbox sign-in",
                () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        IntegrationAuthenticateActivity page = Robolectric.buildActivity(IntegrationAuthenticateActivity.class, auth).setup().get();

        String redirect = Uri.parse(auth.getStringExtra("XTRAS_AUTH_URL")).getQueryParameter("redirect_uri");
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect + "?code=dropbox-code-1&state=x");
        Wait.until("sign-in page done", page::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode()); // the code for a completed link
        shadowOf(home).receiveResult(auth, shadowOf(page).getResultCode(), null);

        RecyclerView numbers = home.findViewById(R.id.lvIntegrations);
        Wait.until("number listed", () -> numbers.getChildCount() == 1);
        // The switch is already checked right after linking and the server already shows
        // dropboxEnabled, so linking alone turned the integration on for the number.
        assertTrue(((CompoundButton) numbers.getChildAt(0).findViewById(R.id.swIntegrationSwitch)).isChecked());
        assertTrue(server.phone(number).get("dropboxEnabled").getAsBoolean());
        toCreditsAndBack(home);
        Wait.until("the number listed again", () -> listsOneNumber(home));
        home.findViewById(R.id.headerButtonRight).performClick();
        // The click on headerButtonRight counts as done once the server's phone record has a
        // dropboxLastSyncAt field.
        Wait.until("number archived", () -> server.phone(number).has("dropboxLastSyncAt"));
        String syncing = home.getString(R.string.dropboxSyncStatusSyncing);
        // The local number's sync status is compared with the localised syncing string, so the
        // status is stored as that display text.
        Wait.until("the number marked " + syncing,
                () -> syncing.equals(home.getNumbersDBTransaction().findByNumber(number).getDropboxSyncStatus()));
    }

    /** The menu's add-credit button opens the credits screen over the current one; back returns to it. */
    private static void toCreditsAndBack(MainActivity home) throws Exception {
        home.findViewById(R.id.addCreditButton).performClick();
        Wait.until("credits screen", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BuyCreditsFragment);
        // Back goes through the activity's OnBackPressedDispatcher, as a system back press would.
        home.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Looks the list up afresh on each call and returns false while it is absent, for example
     * during a fragment change.
     */
    private static boolean listsOneNumber(MainActivity home) {
        RecyclerView numbers = home.findViewById(R.id.lvIntegrations);
        return numbers != null && numbers.getChildCount() == 1;
    }
}
