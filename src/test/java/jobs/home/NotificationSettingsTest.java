package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.widgets.SettingsItemView;
import com.alleren.release.R;
import java.io.File;
import java.util.List;
import jobs.number.Home;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/**
 * Notification and expiry settings: the marketing switch reaches the server, the rich-text switch is stored
 * for the notifications that read it; turning the 72-hour expiry notice off moves the number's reminder to 48 hours.
 * The screen shows its three rows, titled, one under another below its header.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApp.class)
public class NotificationSettingsTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        s.requireEmailVerification(false);
    });

    @Test
    public void marketingReachesTheServerAndRichTextIsStored() throws Exception {
        SignIn.signUp("notify@example.com", "secret1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.navigateTo(NavigationTarget.SETTINGS_NOTIFICATION, null, null);
        Wait.until("notification settings", () -> home.findViewById(R.id.marketing_notifications) != null);
        SettingsItemView marketing = home.findViewById(R.id.marketing_notifications);
        Launch.screenshot(home, new File("target/notification_settings.png"));
        List<String> texts = Launch.texts(home);
        // containsAll needs each title to equal one of the shown texts; the order of the rows is
        // checked separately through their layout positions.
        assertTrue(texts.toString(), texts.containsAll(List.of("Notifications", "Marketing notifications",
                "Expiry notifications", "Rich text notifications")));
        View expiry = home.findViewById(R.id.number_expiry_notifications);
        View richTextRow = home.findViewById(R.id.rich_text_notifications);
        // A height above 0 shows that layout ran, and each bottom at or above the next top means
        // header, marketing, expiry and rich text are stacked downward without overlap.
        assertTrue("rows one under another", marketing.getHeight() > 0
                && home.findViewById(R.id.header_view).getBottom() <= marketing.getTop() && marketing.getBottom() <= expiry.getTop() && expiry.getBottom() <= richTextRow.getTop());
        // Marketing starts off for a new account, so one click turns it on.
        assertFalse(marketing.settingsSwitch.isChecked());
        marketing.settingsSwitch.performClick();
        Wait.until("marketing on the server", () -> server.account("notify@example.com").get("hasMarketing").getAsBoolean());

        AllerenSettings settings = AllerenApp.instance.getSettings();
        // The current value is recorded rather than assumed, so the wait below passes whichever
        // way the flip goes.
        boolean richText = settings.isRichTextNotificationEnabled();
        ((SettingsItemView) home.findViewById(R.id.rich_text_notifications)).settingsSwitch.performClick();
        Wait.until("rich text stored", () -> {
            settings.clearCache(); // read back from the database, as after a restart
            return settings.isRichTextNotificationEnabled() != richText;
        });
    }

    @Test
    public void expiryNoticeTurnedOffMovesTheReminder() throws Exception {
        String number = Home.signUpWithNumber(server, "expiry@example.com");
        MainActivity home = Home.open(number).getFirst();
        String id = home.numbersDBTransaction.findByNumber(number).getId();
        // 30 * 24 is 720 hours, less 72 gives an expected delay of 648 hours while the 72-hour
        // notice is on.
        assertEquals(30 * 24 - 72, Wait.forValue("reminder", () -> reminderHours(home, id)).longValue());

        home.navigateTo(NavigationTarget.SETTINGS_NOTIFICATION, null, null);
        Wait.until("notification settings", () -> home.findViewById(R.id.number_expiry_notifications) != null);
        home.findViewById(R.id.number_expiry_notifications).performClick();
        Wait.until("expiry settings", () -> home.findViewById(R.id.hour72) != null);
        SettingsItemView hour72 = home.findViewById(R.id.hour72);
        assertTrue(hour72.settingsSwitch.isChecked());
        hour72.settingsSwitch.performClick();
        home.navigateTo(NavigationTarget.SETTINGS, null, null); // leaving the screen reschedules
        // With the 72-hour notice off, the delay must become 720 - 48 = 672 hours;
        // Long.valueOf(...).equals is false on a null result, so the wait keeps polling until the
        // new work is enqueued.
        Wait.until("rescheduled", () -> Long.valueOf(30 * 24 - 48).equals(reminderHours(home, id)));
    }

    /** Hours until the number's expiry reminder is due, as WorkManager holds it. */
    private static Long reminderHours(MainActivity home, String phoneId) {
        try {
            // The unique work name is the phone id followed by "EXPIRY"; get blocks until the
            // ListenableFuture gives the list.
            for (WorkInfo info : WorkManager.getInstance(home).getWorkInfosForUniqueWork(phoneId + "EXPIRY").get()) {
                if (info.getState() == WorkInfo.State.ENQUEUED) {
                    // Only an enqueued entry counts, and its initial delay is rounded to the
                    // nearest hour; for example 2,332,800,000 ms / 3,600,000 gives 648.
                    return Math.round(info.getInitialDelayMillis() / 3600_000.0);
                }
            }
            // Null when no entry is enqueued yet, which the callers' waits treat as not ready.
            return null;
        } catch (Exception e) {
            // Checked exceptions from the future are wrapped so the method can be called inside
            // the wait lambdas.
            throw new IllegalStateException(e);
        }
    }
}
