/*
 * Claims a free trial number and puts it on a subscription that starts with a free week. The
 * country sheet's trial banner leads to a search by area code, the first listed number is claimed,
 * and the monthly trial option opens the summary. By then the number is in the local table but not
 * on a plan, and the account's free number is used up. An unpaid attempt keeps it off the plan
 * with the buy button reading "Start 7-day free trial"; a paid one puts it on the plan.
 */
package jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragmentArgs;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment;
import com.alleren.base.purchases.trial.TrialNumberSearchFragment;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.release.R;
import com.android.billingclient.api.BillingClient;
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

/** Free trial number: the country sheet's trial banner → trial numbers → the claim → plan with its free week → summary → Play Billing; the claimed number comes on the plan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class TrialNumberTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    /**
     * Native graphics mode lets Flow.screenshot draw real pixels into its bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClaimedTrialNumberComesOnTheTrialPlan() throws Exception {
        BillingClient.resetForTest();
        // One product with a monthly base plan at $9.99 and a free-week offer, which is the offer
        // behind the trial button text checked below.
        BillingClient.addProductForTest(Store.subscription("sub_unlimited", "monthly", 9_990_000));
        server.requireEmailVerification(false);
        SignIn.signUp("trial@example.com", "Secret-pass1");
        MainActivity home = (MainActivity) Launch.launch();
        home.openBuyNumber();
        Wait.until("purchase sheet", () -> home.getSupportFragmentManager().findFragmentByTag("purchaseFlow") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("purchaseFlow");
        SelectCountryFragment countries = Flow.awaitScreen(sheet, SelectCountryFragment.class);
        // Waits for the banner's button to be shown, not merely present.
        Wait.until("trial banner", () -> countries.getView().findViewById(R.id.freeButton).isShown());
        Flow.screenshot(sheet, new File("target/trial-country-sheet.png"));
        Flow.tapId(countries, R.id.freeButton);

        TrialNumberSearchFragment search = Flow.awaitScreen(sheet, TrialNumberSearchFragment.class);
        EditText areaCode = search.getView().findViewById(R.id.etHidden);
        // Typing the area code and then sending the search action starts the search, as the
        // keyboard's search key would.
        areaCode.setText("212");
        areaCode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first RecyclerView in the screen's tree holds the results.
        RecyclerView list = Flow.find(search.getView(), RecyclerView.class);
        Wait.until("trial numbers", () -> list.getAdapter().getItemCount() > 0);
        Flow.screenshot(sheet, new File("target/trial-search.png"));
        // findViewById returns the first view with this id, so the first listed number is claimed.
        Flow.tapId(search, R.id.number);

        Flow.tapId(Flow.awaitScreen(sheet, ChooseSubscriptionFragment.class), R.id.monthlyButton_trial);
        NumberSummaryFragment summary = Flow.awaitScreen(sheet, NumberSummaryFragment.class);
        String number = NumberSummaryFragmentArgs.fromBundle(summary.requireArguments()).getNumber();
        NumbersDBTransaction numbers = AllerenApp.getInstance().getAppComponent().getNumbersDbTransaction();
        // After the claim, the number is stored locally but not yet on a subscription.
        assertFalse("claimed, not yet on a plan", numbers.findByNumber(number).getIsSubscription());
        AllerenApp.instance.syncManager.requestSync();
        // The sync refreshes the account, and the free number must then read as used.
        Wait.until("free number used", () -> !AllerenApp.instance.accountManager.getAccount().isFreePhoneAvailable());

        Flow.buyUnpaid(summary);
        // The button text reflects the one-week free phase from Store.subscription.
        assertEquals("Start 7-day free trial", ((TextView) summary.getView().findViewById(R.id.numberSummary_btnBuy)).getText().toString());
        assertFalse(numbers.findByNumber(number).getIsSubscription());

        server.acceptPurchaseToken("trial-1", "sub_unlimited");
        // The accepted token is queued as a subscription purchase, so the next tap pays.
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.SUBS, "sub_unlimited", "trial-1");
        Flow.tapId(summary, R.id.numberSummary_btnBuy);
        Wait.until("number on the plan", () -> numbers.findByNumber(number).getIsSubscription());
    }
}
