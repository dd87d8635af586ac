package jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.LocationManager;
import androidx.fragment.app.DialogFragment;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.numbertypes.SelectNumberTypeFragment;
import com.alleren.base.purchases.region.SelectRegionFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragmentArgs;
import com.alleren.base.repository.database.NumbersDBTransaction;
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

/** Buy a number: home → country → number group → region → number → package → summary → Play Billing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class BuyNumberTest {
    private static StandInServer server;
    /**
     * The rule passes its StandInServer to this callback, which keeps it in the static field so
     * each test can configure it.
     */
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void unpaidBuysNothingAndAPaidPurchaseGivesTheAccountTheNumber() throws Exception {
        // Resets the billing fake before the product is added, so state from other tests does not
        // carry over.
        BillingClient.resetForTest();
        BillingClient.addProductForTest(Store.inApp("number_30_days", 4_990_000));
        server.requireEmailVerification(false);
        SignIn.signUp("buyer@example.com", "Secret-pass1");
        MainActivity home = (MainActivity) Launch.launch();
        NumberSummaryFragment summary = Flow.newYorkSummary(home);
        // The offered number is read from the summary's arguments, so the database checks below
        // look for exactly that number.
        String number = NumberSummaryFragmentArgs.fromBundle(summary.requireArguments()).getNumber();
        NumbersDBTransaction numbers = AllerenApp.getInstance().getAppComponent().getNumbersDbTransaction();

        Flow.buyUnpaid(summary);
        assertNull(numbers.findByNumber(number));

        // Cleared so that the latest toast read below comes from the paid purchase, not from the
        // unpaid attempt.
        ShadowToast.reset();
        // The server and the billing fake use the same token and product id, so the purchase the
        // app reports is one the server accepts.
        server.acceptPurchaseToken("paid-1", "number_30_days");
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.INAPP, "number_30_days", "paid-1");
        Flow.tapId(summary, R.id.numberSummary_btnBuy);
        Wait.until("number saved", () -> numbers.findByNumber(number) != null);
        assertEquals(home.getString(R.string.basePurchasePurchaseNumberSuccess), Wait.forValue("answer", ShadowToast::getTextOfLatestToast));
    }

    @Test
    public void leavingTheRegionScreenStopsItsLocationUpdates() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("mapper@example.com", "Secret-pass1");
        // Granted before launch so the region screen may register for location updates, which the
        // test then expects to be removed.
        shadowOf(AllerenApp.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity home = (MainActivity) Launch.launch();
        home.openBuyNumber();
        Wait.until("purchase sheet", () -> home.getSupportFragmentManager().findFragmentByTag("purchaseFlow") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("purchaseFlow");
        Flow.tap(Flow.awaitScreen(sheet, SelectCountryFragment.class), "United States");
        Flow.tap(Flow.awaitScreen(sheet, SelectNumberTypeFragment.class), "Local");
        // The header's left button leaves the region screen; waiting for the number type screen
        // confirms the sheet went back before the listeners are checked.
        Flow.tapId(Flow.awaitScreen(sheet, SelectRegionFragment.class), R.id.headerButtonLeft);
        Flow.awaitScreen(sheet, SelectNumberTypeFragment.class);
        LocationManager locations = AllerenApp.getInstance().getSystemService(LocationManager.class);
        // Passes only once the location manager has no update listener left.
        Wait.until("location updates stopped", () -> shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }
}
