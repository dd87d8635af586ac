/*
 * Restores an expired number through its settings: the expiry bar's no-fee restore, then the
 * restore check, then a 30-day package in a separate plan sheet. Both the local table and the
 * server's status are checked. An unpaid attempt leaves the number expired locally with its server
 * status false. A paid one clears the expiry and sets the status true.
 */
package jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.number.NumberRestoreFragment;
import com.alleren.base.number.settings.NumberSettingsFragment;
import com.alleren.base.purchases.ExtendFlowBottomSheet;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.repository.database.entities.PhoneNumber;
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

/** Restore purchases: an expired number's settings → restore → restore check → package → summary → Play Billing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class RestoreNumberTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void anExpiredNumberStaysExpiredUnpaidAndComesBackPaid() throws Exception {
        BillingClient.resetForTest();
        BillingClient.addProductForTest(Store.inApp("number_30_days", 4_990_000));
        server.requireEmailVerification(false);
        SignIn.signUp("restore@example.com", "Secret-pass1");
        String number = server.givePhone("restore@example.com");
        server.expirePhone(number, 3);
        MainActivity home = (MainActivity) Launch.launch();
        // The sync pulls the server's expired state into the local table before the checks below.
        AllerenApp.instance.syncManager.requestSync();
        PhoneNumber phone = Wait.forValue("expired number synced", () -> home.getNumbersDBTransaction().findByNumber(number));
        // Checked before navigating, since the steps below tap the no-fee restore label.
        assertTrue(phone.isRestorableWithNoFee());

        home.navigateTo(NavigationTarget.NUMBER_SETTINGS, phone, null);
        NumberSettingsFragment settings = Wait.forValue("number settings", () -> (NumberSettingsFragment) home.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof NumberSettingsFragment && f.getView() != null).findFirst().orElse(null));
        Flow.tap(settings, home.getString(R.string.expiryBarRestoreNoFee));
        // The restore sheet is found by the shared purchaseFlow tag.
        DialogFragment restoreSheet = Wait.forValue("restore sheet", () -> (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("purchaseFlow"));
        Flow.tapId(Flow.awaitScreen(restoreSheet, NumberRestoreFragment.class), R.id.restoreButton);
        // The plan sheet is found by class rather than tag, and it is a different dialog from the
        // restore sheet.
        DialogFragment sheet = Wait.forValue("plan sheet", () -> (DialogFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExtendFlowBottomSheet).findFirst().orElse(null));
        Flow.tap(Flow.awaitScreen(sheet, ChoosePackageFragment.class), "30 days");
        NumberSummaryFragment summary = Flow.awaitScreen(sheet, NumberSummaryFragment.class);
        // The same steps as Flow.buyUnpaid, written out.
        Wait.until("buy button enabled", () -> summary.getView().findViewById(R.id.numberSummary_btnBuy).isEnabled());
        Flow.tapId(summary, R.id.numberSummary_btnBuy);
        Wait.until("unpaid answer", () -> ShadowToast.getLatestToast() != null);
        // Unpaid, the number stays expired locally and the server's status stays false.
        assertTrue(home.getNumbersDBTransaction().findByNumber(number).isExpired());
        assertFalse(server.phone(number).get("status").getAsBoolean());

        // The token is accepted before it is queued, so the app's paid attempt is verified.
        server.acceptPurchaseToken("restore-1", "number_30_days");
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.INAPP, "number_30_days", "restore-1");
        Flow.tapId(summary, R.id.numberSummary_btnBuy);
        // Waits on the local table, then checks that the server agrees.
        Wait.until("number restored", () -> !home.getNumbersDBTransaction().findByNumber(number).isExpired());
        assertEquals(true, server.phone(number).get("status").getAsBoolean());
    }
}
