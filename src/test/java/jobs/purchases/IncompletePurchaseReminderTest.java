/*
 * Leaves a number paid in the store but unconfirmed by the server, then checks both reminders. The
 * payment is queued with a token the server was never told to accept, so the app's confirmation
 * fails. The first activity is then destroyed and the app relaunched, and the reminder sheet must
 * appear. The scheduled reminder work is then run by hand and must post a notification with the
 * interrupted-purchase title before the sheet is dismissed.
 */
package jobs.purchases;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.jobServices.PurchaseReminderWorker;
import com.alleren.base.home.MainActivity;
import com.alleren.base.purchases.IncompletePurchaseReminderBottomSheet;
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment;
import com.alleren.release.R;
import com.android.billingclient.api.BillingClient;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import jobs.core.Work;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import start.Device;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/**
 * The incomplete-purchase reminder: a number paid in the store that the server did not take stays unacknowledged; the
 * app schedules its reminder, which notifies, and the home screen shows the reminder sheet when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class IncompletePurchaseReminderTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void aPaidPurchaseLeftUnacknowledgedRemindsByNotificationAndOnTheHomeScreen() throws Exception {
        BillingClient.resetForTest();
        BillingClient.addProductForTest(Store.inApp("number_30_days", 4_990_000));
        server.requireEmailVerification(false);
        SignIn.signUp("reminder@example.com", "Secret-pass1");
        Device.online();
        AllerenApp app = AllerenApp.instance;
        // Built with a controller rather than Launch, so the test can later pause, stop and
        // destroy this exact activity.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = first.get();
        NumberSummaryFragment summary = Flow.newYorkSummary(home);
        Wait.until("buy button enabled", () -> summary.getView().findViewById(R.id.numberSummary_btnBuy).isEnabled());
        // Paid in the store with a token the server has no payment for: the purchase stays unacknowledged.
        BillingClient.payNextPurchaseForTest(BillingClient.ProductType.INAPP, "number_30_days", "paid-not-taken");
        Flow.tapId(summary, R.id.numberSummary_btnBuy);
        // Any toast counts as the refusal here; its text is not checked.
        Wait.until("the server's refusal", () -> ShadowToast.getLatestToast() != null);

        first.pause().stop().destroy(); // the app leaves the screen, then starts again from the launcher
        // Advances the main looper by one second, so work posted during teardown runs before the
        // relaunch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity again = (MainActivity) Launch.launch();
        String tag = IncompletePurchaseReminderBottomSheet.INCOMPLETE_PURCHASE_REMINDER_TAG;
        // Returns the sheet only once its view exists, so its texts can be read.
        DialogFragment reminder = Wait.forValue("reminder sheet", () -> {
            DialogFragment f = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null ? f : null;
        });
        // The title must be the sheet's first visible text.
        assertEquals(again.getString(R.string.incompletePurchaseReminderTitle), Launch.texts(reminder.getView()).get(0));

        // Waits until the reminder worker is scheduled, then takes the first matching entry.
        WorkInfo work = Wait.forValue("reminder work", () ->
                Work.scheduled(app, PurchaseReminderWorker.class.getName()).stream().findFirst().orElse(null));
        // run as WorkManager runs it, off the main thread, whose looper the billing client answers on
        Future<ListenableWorker.Result> run = Executors.newSingleThreadExecutor().submit(() -> Work.run(app, work));
        // run.get() is reached only after isDone, so the main thread never blocks while the worker
        // waits on that thread's looper.
        Wait.until("reminder run", run::isDone);
        assertEquals(ListenableWorker.Result.success(), run.get());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = Wait.forValue("notification", () ->
                shadowOf(manager).getAllNotifications().stream().findFirst().orElse(null));
        // The notification's title is read from its extras bundle.
        assertEquals(app.getString(R.string.purchaseInterruptedDialogTitle), shown.extras.getString(Notification.EXTRA_TITLE));

        Flow.tapId(reminder, R.id.gotItButton);
        // Once the sheet is dismissed, its tag disappears from the fragment manager.
        Wait.until("reminder closed", () -> again.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }
}
