/*
 * Checks two prompts. When the server asks the account for marketing consent, launching opens
 * MarketingPromptActivity; opting in and continuing closes it and sets hasMarketing both in the
 * local account and on the server. Then the rate-app target on a new home activity shows
 * RateAppFlowFragment. Five right-key presses on its stars close it and start a store intent for
 * the package, and asking for the target again shows no prompt.
 */
package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RatingBar;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.promotions.MarketingPromptActivity;
import com.alleren.base.promotions.RateAppFlowFragment;
import com.alleren.release.R;
import java.io.File;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/** The home screen shows the marketing prompt when the server's options ask for it, and the prompt saves the opt-in
 *  on the server; the rating prompt sends a high rating to the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromptsTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        s.requireEmailVerification(false);
    });

    @Test
    public void marketingOptInIsSavedAndHighRatingOpensTheStore() throws Exception {
        SignIn.signUp("prompts@example.com", "secret1");
        server.askMarketingConsent("prompts@example.com");
        // The cast fails the test if the launch lands on any other screen.
        MarketingPromptActivity prompt = (MarketingPromptActivity) Launch.launch();
        Launch.screenshot(prompt, new File("target/marketing-prompt.png"));
        prompt.findViewById(R.id.marketingPromptOptIn).performClick();
        prompt.findViewById(R.id.marketingPromptBtnContinue).performClick();
        Wait.until("the prompt closed", prompt::isFinishing);
        // The local account and the server are checked separately, so both writes must be done by
        // the time the prompt finishes.
        assertTrue(AllerenApp.instance.accountManager.getAccount().getHasMarketing());
        assertTrue(server.account("prompts@example.com").get("hasMarketing").getAsBoolean());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigateTo(NavigationTarget.RATE_APP, null, null);
        Wait.until("the rating prompt", () -> home.getSupportFragmentManager().findFragmentByTag(RateAppFlowFragment.TAG) != null);
        RatingBar stars = home.getSupportFragmentManager().findFragmentByTag(RateAppFlowFragment.TAG)
                .requireView().findViewById(R.id.rateAppRating);
        for (int i = 0; i < 5; i++) {
            // Key presses stand in for a touch on the stars; five right presses move the bar
            // toward its highest rating.
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        Wait.until("the rating prompt closed", () -> home.getSupportFragmentManager().findFragmentByTag(RateAppFlowFragment.TAG) == null);
        Intent store = shadowOf(home).getNextStartedActivity();
        // The store intent's data must be the market details URI for this app's own package.
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        home.navigateTo(NavigationTarget.RATE_APP, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After a rating has been given, a second RATE_APP request followed by one idle leaves no
        // prompt fragment in place.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(RateAppFlowFragment.TAG));
    }
}
