package jobs.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.jobServices.SubscriptionReminderWorker;
import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.http.entities.purchase.SubscriptionPurchase;
import com.alleren.release.R;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.SignIn;

/** Subscription reminders: a new plan with free lines, once synced, reminds a day later to claim its numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class SubscriptionReminderTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void aPlanWithFreeLinesRemindsToClaimThemADayLater() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("plan@example.com", "secret1");
        AllerenApp app = AllerenApp.instance;
        // TRUE rather than just non-null, so the test continues only after a successful sync.
        start.Wait.until("first sync", () -> Boolean.TRUE.equals(app.syncManager.getSyncFinishStatus().getValue()));
        // The token registered here is the one carried in the purchase below, so the server
        // accepts that purchase.
        server.acceptPurchaseToken("plan-1", "sub_family");
        AccountSubscription plan = app.apiManager.baseApiService.buySubscription(
                new SubscriptionPurchase("GOOGLE;plan-1", "order-1", "", "{}", "family-monthly")).execute().body().getData();

        // The app learns of the new plan through a sync, and that sync is what schedules the
        // reminder.
        app.syncManager.requestSync();
        // Every request is also tagged with its worker's class name, so this finds the reminder
        // without knowing its id.
        WorkInfo reminder = start.Wait.forValue("reminder", () ->
                Work.scheduled(app, SubscriptionReminderWorker.class.getName()).stream().findFirst().orElse(null));
        // Milliseconds divided by 3600000 and rounded: 24 hours, the "day later".
        assertEquals(24, Math.round(Work.spec(app, reminder).initialDelay / 3600_000.0));
        assertEquals(ListenableWorker.Result.success(), Work.run(app, reminder)); // its day is up

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = start.Wait.forValue("notification", () ->
                shadowOf(manager).getAllNotifications().stream().findFirst().orElse(null));
        // The title is the plan's name as the server's purchase answer gave it.
        assertEquals(plan.getName(), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.localNotificationSubscriptionReminderClaimNow),
                shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    }
}
