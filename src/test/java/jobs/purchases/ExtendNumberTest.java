/*
 * Extends a number the account already owns, once unpaid and once paid, reaching the 30-day
 * package through the number settings' change-plan button. Expiry is read from the local number
 * table before and after each attempt. It must be unchanged when unpaid and about 30 days later
 * when paid.
 */
package jobs.purchases;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.home.MainActivity;
import com.alleren.base.number.settings.NumberSettingsFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.release.R;
import com.android.billingclient.api.BillingClient;
import jobs.number.Home;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.SignIn;
import start.Wait;

/** Extend a number: the number settings' change-plan button → package → summary → Play Billing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class ExtendNumberTest {
    /**
     * Milliseconds in a day, 86,400,000, held as a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void unpaidKeepsTheExpiryAndAPaidPackageAddsItsDays() throws Exception {
        BillingClient.resetForTest();
        BillingClient.addProductForTest(Store.inApp("number_30_days", 4_990_000));
        server.requireEmailVerification(false);
        SignIn.signUp("extend@example.com", "Secret-pass1");
        String number = server.givePhone("extend@example.com");
        MainActivity home = Home.open(number).getFirst();
        NumbersDBTransaction numbers = AllerenApp.getInstance().getAppComponent().getNumbersDbTransaction();
        // Baseline expiry, taken before any purchase.
        long before = numbers.findByNumber(number).getExpiresAt();

        // The number's settings, then its header's change-plan button, as a person extends a number.
        home.navigateTo(NavigationTarget.NUMBER_SETTINGS, numbers.findByNumber(number), null);
        Fragment settings = Wait.forValue("number settings", () -> home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NumberSettingsFragment && f.getView() != null).findFirst().orElse(null));
        // The button is tapped by its visible label, so changing that string or hiding the label
        // breaks this lookup.
        Flow.tap(settings, home.getString(R.string.numberHeaderChangePlan));
        Wait.until("extend sheet", () -> home.getSupportFragmentManager().findFragmentByTag("purchaseFlow") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("purchaseFlow");
        // "30 days" must match the package row's text exactly.
        Flow.tap(Flow.awaitScreen(sheet, ChoosePackageFragment.class), "30 days");
        NumberSummaryFragment summary = Flow.awaitScreen(sheet, NumberSummaryFragment.class);
        Flow.buyUnpaid(summary);
        // Unpaid, the local expiry must equal before exactly.
        assertEquals(before, numbers.findByNumber(number).getExpiresAt());

        server.acceptPurchaseToken("extend-1", "number_30_days");
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.INAPP, "number_30_days", "extend-1");
        Flow.tapId(summary, R.id.numberSummary_btnBuy);
        // Waits for any increase, then checks its size.
        Wait.until("expiry moved", () -> numbers.findByNumber(number).getExpiresAt() > before);
        // 30 * DAY is 2,592,000,000 ms, and the allowed error is one hour.
        assertEquals(before + 30 * DAY, numbers.findByNumber(number).getExpiresAt(), DAY / 24);
    }
}
