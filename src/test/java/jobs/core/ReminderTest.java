/*
 * Signs up with a number, reads the number back from the local database, and waits until
 * WorkManager holds work tagged with that number's id. It checks the work's stored delay, runs it
 * at once through Work.run instead of waiting, and then checks the one notification it posted.
 */
package jobs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.repository.database.entities.PhoneNumber;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.Wait;

/** Reminders: syncing a number schedules its expiry reminder in WorkManager; run when due, it notifies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class ReminderTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void numberSyncSchedulesExpiryReminderThatNotifies() throws Exception {
        Account.signUpWithNumber(server, "remind@example.com");
        AllerenApp app = AllerenApp.instance;
        PhoneNumber phone = AllerenApp.Companion.getDatabaseManager().getNumbersDbTransaction().findAll().get(0);

        // The reminder is scheduled as a result of the sync, some time after sign-up, so the test
        // polls for it. It is looked up by the phone's id as its tag.
        Wait.until("the reminder work", () -> !Work.scheduled(app, phone.getId()).isEmpty());
        WorkInfo reminder = Work.scheduled(app, phone.getId()).get(0);
        assertEquals(WorkInfo.State.ENQUEUED, reminder.getState());
        // due 72 hours before the number expires
        assertEquals(30 * 24 - 72, Math.round(Work.spec(app, reminder).initialDelay / 3600_000.0));
        assertEquals(ListenableWorker.Result.success(), Work.run(app, reminder)); // its delay is up

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Nothing else in this test posts a notification, so exactly one is expected.
        assertEquals(1, shown.size());
        assertEquals("Your number is expiring", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // "3 days" is the 72 hours of lead time checked above.
        assertTrue(shown.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains(phone.getNumber() + " expires in 3 days"));
    }
}
