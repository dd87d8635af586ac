/*
 * Walks the number purchase flow in the purchase sheet as far as the address form, then checks the
 * form's validation and the saving of the address. Billing is reset and offered one in-app
 * product, the server turns off email verification before sign-up, the sheet is found by its tag,
 * and each screen inside it is awaited before the tap. The form is first submitted without a city,
 * which must bring up the address-verification dialog; once the city is added, the summary returns
 * and the account's address is read back through the app's own API client.
 */
package jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.numbers.SelectNumberFragment;
import com.alleren.base.purchases.packages.numbers.AddressInfoFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.base.repository.http.entities.CustomerAddress;
import com.alleren.release.R;
import com.android.billingclient.api.BillingClient;
import go.InProgressSheetHolder;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StandInServer;
import start.Device;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/**
 * Address verification: buying a number whose address requirement asks for one leads from the summary to the
 * address form; a required field left empty is refused, a full address is saved at the server and the summary returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class AddressVerificationTest {
    private static StandInServer server;
    /**
     * The rule's callback stores the started server in the static field before any test method
     * runs.
     */
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void theSummaryAsksForTheAddressAndAFullOneReachesTheServer() throws Exception {
        // Billing is reset before the product is added, so each run starts from the same product
        // list.
        BillingClient.resetForTest();
        BillingClient.addProductForTest(Store.inApp("number_30_days", 4_990_000));
        // Email verification is turned off at the server before sign-up.
        server.requireEmailVerification(false);
        SignIn.signUp("address@example.com", "Secret-pass1");
        Device.online();
        MainActivity home = (MainActivity) Launch.launch();
        home.openBuyNumber();
        Wait.until("purchase sheet", () -> home.getSupportFragmentManager().findFragmentByTag("purchaseFlow") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("purchaseFlow");
        Flow.tap(Flow.awaitScreen(sheet, SelectCountryFragment.class), "United Kingdom");
        Flow.tapId(Flow.awaitScreen(sheet, SelectNumberFragment.class), R.id.availableNumbers_tvNumber);
        Flow.tap(Flow.awaitScreen(sheet, ChoosePackageFragment.class), "30 days");
        Flow.tapId(Flow.awaitScreen(sheet, NumberSummaryFragment.class), R.id.numberSummary_btnBuy);
        // The notice is looked up in the activity's fragment manager, not among the sheet's
        // screens: it is the first InProgressSheetHolder there that has a view.
        Fragment notice = Wait.forValue("address notice", () -> home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InProgressSheetHolder && f.getView() != null).findFirst().orElse(null));
        Flow.tap(notice, home.getString(R.string.iUnderstand));

        AddressInfoFragment form = Flow.awaitScreen(sheet, AddressInfoFragment.class);
        type(form, R.id.customerNameInput, "Ada Buyer");
        type(form, R.id.addressLine1Input, "1 High Street");
        type(form, R.id.postalCodeInput, "SW1A 1AA");
        Flow.tapId(form, R.id.submitButton); // the city left empty
        // Only a showing dialog whose title equals addressVerificationTitle counts; any other
        // dialog yields null, which keeps the wait polling.
        AlertDialog refused = Wait.forValue("refusal", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && home.getString(R.string.addressVerificationTitle)
                    .equals(String.valueOf(shadowOf(d).getTitle())) ? d : null;
        });
        refused.dismiss();

        type(form, R.id.cityInput, "London");
        Flow.tapId(form, R.id.submitButton);
        // Reaching the summary again shows that the address was accepted.
        Flow.awaitScreen(sheet, NumberSummaryFragment.class);
        // The address is read from the server with a synchronous execute(); United Kingdom, chosen
        // on the first screen, must come back as the country code GB.
        List<CustomerAddress> saved = AllerenApp.instance.apiManager.baseApiService.getAccountAddress().execute().body().getData();
        assertEquals(1, saved.size());
        assertEquals("London", saved.get(0).getCity());
        assertEquals("GB", saved.get(0).getCountry());
    }

    /**
     * The text is set directly on the EditText, without key events.
     */
    private static void type(Fragment screen, int id, String text) {
        ((EditText) screen.requireView().findViewById(id)).setText(text);
    }
}
