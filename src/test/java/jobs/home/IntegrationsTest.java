package jobs.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.settings.account.integrations.IntegrationAuthenticateActivity;
import com.alleren.release.R;
import jobs.number.Home;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Wait;

/** Job 25, integrations: with no Slack link yet the Slack screen opens Slack's sign-in; the code Slack sends back
 * links the account on the server, and the number's switch then turns Slack on for that number there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class IntegrationsTest {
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
    public void slackIsLinkedThenTurnedOnForANumber() throws Exception {
        String number = Home.signUpWithNumber(server, "slack@example.com");
        MainActivity home = Home.open(number).getFirst();
        home.navigateTo(NavigationTarget.SETTINGS_INTEGRATIONS_SLACK, null, null);
        Intent auth = Wait.forValue("the Slack sign-in page", () -> Launch.started(IntegrationAuthenticateActivity.class));
        IntegrationAuthenticateActivity page = Robolectric.buildActivity(IntegrationAuthenticateActivity.class, auth).setup().get();

        // Slack sends the page back to the redirect address it was given, with a code
        String redirect = Uri.parse(auth.getStringExtra("XTRAS_AUTH_URL")).getQueryParameter("redirect_uri");
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect + "?code=slack-code-1&state=x");
        Wait.until("the sign-in page closed", page::isFinishing);
        shadowOf(home).receiveResult(auth, shadowOf(page).getResultCode(), null);

        RecyclerView numbers = home.findViewById(R.id.lvIntegrations);
        Wait.until("the number listed", () -> numbers.getAdapter() != null && numbers.getChildCount() == 1);
        numbers.getChildAt(0).findViewById(R.id.swIntegrationSwitch).performClick();
        Wait.until("Slack enabled at the server", () -> server.phone(number).get("slackEnabled").getAsBoolean());
    }
}
