/*
 * Walks one signed-up account through buying credits twice on the same credits screen. The first
 * tap has no payment queued in the billing client, so the app must show its failure toast and
 * leave the stored balance at zero. The second uses a token the server accepts, so the balance
 * must become exactly 5 and the navigation menu must show it. Reusing the one screen for both taps
 * also shows that the screen still works after a failure.
 */
package jobs.purchases;

import static org.junit.Assert.assertEquals;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.credits.BuyCreditsFragment;
import com.alleren.release.R;
import com.android.billingclient.api.BillingClient;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/** Buy credits: the menu's Add credit → credit packages → Play Billing; unpaid adds nothing, a paid package adds its credits to the menu's balance bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class BuyCreditsTest {
    private static StandInServer server;
    /**
     * The rule's callback fills server, and the test reads it without a null check, so the test
     * relies on the rule having run first.
     */
    @ClassRule public static final Server rule = new Server(s -> server = s);

    /**
     * Reads the first stored account row. With no rows, get(0) throws IndexOutOfBoundsException,
     * so call this only after sign-up.
     */
    private static double balance() {
        return AllerenApp.getInstance().getAppComponent().getDaoSession().getAccountDao().loadAll().get(0).getBalance();
    }

    @Test
    public void unpaidAddsNothingAndAPaidPackageAddsItsCredits() throws Exception {
        BillingClient.resetForTest();
        BillingClient.addProductForTest(Store.inApp("credits_5", 4_990_000));
        server.requireEmailVerification(false);
        SignIn.signUp("credits@example.com", "Secret-pass1");
        MainActivity home = (MainActivity) Launch.launch();
        home.findViewById(R.id.addCreditButton).performClick();
        Wait.until("credits screen", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BuyCreditsFragment);
        BuyCreditsFragment screen = (BuyCreditsFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);

        Flow.tapId(screen, R.id.credits_tvCredits);
        Wait.until("unpaid answer", () -> home.getString(R.string.basePurchaseBuyingCreditsFailure).equals(ShadowToast.getTextOfLatestToast()));
        // The 0.001 delta absorbs double rounding.
        assertEquals(0.0, balance(), 0.001);

        // The server learns the token before the store hands it to the app, so the app's check of
        // credits-1 succeeds.
        server.acceptPurchaseToken("credits-1", "credits_5");
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.INAPP, "credits_5", "credits-1");
        Flow.tapId(screen, R.id.credits_tvCredits);
        Wait.until("credits added", () -> balance() > 0);
        // Expects 5 credits, the package's size, not the $4.99 store price.
        assertEquals(5.0, balance(), 0.001);
        Wait.until("the menu's balance bar", () -> Launch.texts(home.findViewById(R.id.navigationMenu)).contains("5.00"));
    }
}
