package jobs.purchases;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragmentArgs;
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment;
import com.alleren.base.purchases.trial.TrialNumberSearchFragment;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.release.R;
import com.android.billingclient.api.BillingClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.alleren.base.core.app.NavigationTarget;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.SignIn;
import start.Wait;

/** Job 12, free trial number: trial numbers → plan with its free week → summary → Play Billing; the number comes on the plan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class TrialNumberTest {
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
    public void aClaimedTrialNumberComesOnTheTrialPlan() throws Exception {
        BillingClient.resetForTest();
        BillingClient.addProductForTest(Store.subscription("sub_unlimited", "monthly", 9_990_000));
        server.requireEmailVerification(false);
        SignIn.signUp("trial@example.com", "Secret-pass1");
        MainActivity home = (MainActivity) Launch.launch();
        home.navigateTo(NavigationTarget.TRIAL_NUMBER, null, null);
        Wait.until("trial sheet", () -> home.getSupportFragmentManager().findFragmentByTag("purchaseFlow") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("purchaseFlow");
        TrialNumberSearchFragment search = Flow.awaitScreen(sheet, TrialNumberSearchFragment.class);
        EditText areaCode = search.getView().findViewById(R.id.etHidden);
        areaCode.setText("212");
        areaCode.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = Flow.find(search.getView(), RecyclerView.class);
        try {
            Wait.until("trial numbers", () -> list.getAdapter().getItemCount() > 0);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ": list shown " + list.isShown() + ", search text " + areaCode.getText());
        }
        Flow.tapId(search, R.id.number);
        Flow.tapId(Flow.awaitScreen(sheet, ChooseSubscriptionFragment.class), R.id.monthlyButton_trial);
        NumberSummaryFragment summary = Flow.awaitScreen(sheet, NumberSummaryFragment.class);
        String number = NumberSummaryFragmentArgs.fromBundle(summary.requireArguments()).getNumber();
        NumbersDBTransaction numbers = AllerenApp.getInstance().getAppComponent().getNumbersDbTransaction();

        Flow.buyUnpaid(summary);
        assertNull(numbers.findByNumber(number));

        server.acceptPurchaseToken("trial-1", "sub_unlimited");
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.SUBS, "sub_unlimited", "trial-1");
        Flow.tapId(summary, R.id.numberSummary_btnBuy);
        Wait.until("number on the plan", () -> numbers.findByNumber(number) != null);
        assertTrue(numbers.findByNumber(number).getIsSubscription());
    }
}
