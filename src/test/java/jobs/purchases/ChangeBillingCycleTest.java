/*
 * Moves an existing monthly subscription to the yearly plan through the number's settings. Setup
 * seeds the server with a monthly subscription under token sub-1 and replays that purchase in the
 * billing client, so the store also owns it. It then turns on plan changes through remote config
 * before the settings screen opens. The cycle sheet is driven through its view model rather than
 * by taps: an unpaid confirm must leave the server's expiry untouched, and a paid retry must push
 * it about a year ahead.
 */
package jobs.purchases;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import app.ui.binding.NumberSettingsHeaderButtonsBinding;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.number.settings.NumberSettingsFragment;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.android.billingclient.api.BillingClient;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.util.Optional;
import packages.BillingPeriod;
import pricing.ChangeBillingCycleEvent;
import pricing.ChangeBillingCycleViewModel;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/** Change billing cycle: the number's settings → top up → billing cycles → Play Billing replaces the plan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class ChangeBillingCycleTest {
    /**
     * Milliseconds in a day, 86,400,000; the 1000L makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void unpaidKeepsTheMonthlyPlanAndAPaidChangeMovesItToYearly() throws Exception {
        BillingClient.resetForTest();
        // Two base plans, monthly at $9.99 and yearly at $99.99, which is why the sheet later
        // waits for exactly two plans.
        BillingClient.addProductForTest(Store.cycles("sub_unlimited", 9_990_000, 99_990_000));
        server.requireEmailVerification(false);
        SignIn.signUp("cycle@example.com", "Secret-pass1");
        String number = server.giveSubscription("cycle@example.com", "unlimited-monthly", "sub-1");
        MainActivity home = (MainActivity) Launch.launch();
        // Plan changes are switched on from the remote config console.
        FirebaseRemoteConfig.getInstance().setFetchedForTest("CHANGE_BASE_PLAN_ENABLED", "true");
        AllerenApp.instance.remoteConfigUseCase.refresh();
        // Settings are opened only after the refreshed flag reads true.
        Wait.until("plan changes enabled", () -> AllerenApp.instance.remoteConfigUseCase.planChangeConfig());
        // The store holds the monthly subscription bought earlier with that token.
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.SUBS, "sub_unlimited", "sub-1");
        // A separate client with an empty listener launches the flow once, so the queued sub-1
        // payment is made; its answer is not needed.
        BillingClient.newBuilder(home).setListener((result, purchases) -> { }).build().launchBillingFlow(home, null);
        // The sync brings the server's number into the local table, and navigateTo needs that
        // stored PhoneNumber.
        AllerenApp.instance.syncManager.requestSync();
        PhoneNumber phone = Wait.forValue("number synced", () -> home.getNumbersDBTransaction().findByNumber(number));
        // The server's expiry before any change, compared against after each attempt.
        long renewsAt = server.phone(number).get("expiresAt").getAsLong();

        home.navigateTo(NavigationTarget.NUMBER_SETTINGS, phone, null);
        // Only a settings fragment whose view exists qualifies, so the button search below has a
        // tree to walk.
        NumberSettingsFragment settings = Wait.forValue("number settings", () -> (NumberSettingsFragment) home.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof NumberSettingsFragment && f.getView() != null).findFirst().orElse(null));
        // topUp returns null until the button is shown, so forValue keeps polling.
        Wait.forValue("top up button", () -> topUp(settings.getView())).performClick();
        Fragment screen = Wait.forValue("billing cycles", () -> Optional.ofNullable(home.getSupportFragmentManager()
                .findFragmentByTag("ChangeBillingCycleFragment")).filter(f -> f.getView() != null).orElse(null));
        // The sheet's Compose rows send these events to its view model.
        ChangeBillingCycleViewModel cycles = new ViewModelProvider(screen).get(ChangeBillingCycleViewModel.class);
        Wait.until("plans priced", () -> cycles.getScreenState().getValue().getPlans().size() == 2);
        // Yearly is selected before Confirm, with no payment queued, so this attempt fails.
        cycles.onEvent(new ChangeBillingCycleEvent.SelectCycle(BillingPeriod.YEARLY));
        cycles.onEvent(ChangeBillingCycleEvent.Confirm.INSTANCE);
        Wait.until("unpaid answer", () -> cycles.getScreenState().getValue().getShowError());
        // Unpaid, the server's expiry must equal renewsAt exactly.
        assertEquals(renewsAt, server.phone(number).get("expiresAt").getAsLong());

        server.acceptPurchaseToken("sub-2", "sub_unlimited");
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.SUBS, "sub_unlimited", "sub-2");
        // Retry repeats the change now that sub-2 is both accepted by the server and queued in the
        // store.
        cycles.onEvent(ChangeBillingCycleEvent.Retry.INSTANCE);
        Wait.until("plan changed", () -> server.phone(number).get("expiresAt").getAsLong() != renewsAt);
        // Expects now plus 365 days, which is 31,536,000,000 ms, within DAY / 24, one hour.
        assertEquals(System.currentTimeMillis() + 365 * DAY, server.phone(number).get("expiresAt").getAsLong(), DAY / 24);
    }

    /** The header's top-up button, shown while the number's subscription is active. */
    private static View topUp(View view) {
        // Depth-first: at the first view bound to the header-buttons binding, this takes the
        // fourth child of its second child, chosen by position, and searches no deeper.
        if (DataBindingUtil.getBinding(view) instanceof NumberSettingsHeaderButtonsBinding) {
            View button = ((ViewGroup) ((ViewGroup) view).getChildAt(1)).getChildAt(3);
            // Returns null while the button is hidden, so callers keep waiting.
            return button.isShown() ? button : null;
        }
        // Otherwise searches the children in order and returns the first hit.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = topUp(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
