/*
 * Signs up with no number and checks that the first sync completed, both in the account's state
 * and as a succeeded initial-sync work request. The server then gives the account a number and a
 * text to it. A requested sync must bring both into the local database, and the test checks them
 * there.
 */
package jobs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.sync.InitialSyncWorker;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.entities.Event;
import java.util.List;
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

/** Initial and stream sync: the first sync after sign-up (the initial sync work), then a sync brings a new number and its text into the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class SyncTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void firstSyncThenStreamSyncFillTheDatabase() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("sync@example.com", "secret1");
        AllerenApp app = AllerenApp.instance;
        // TRUE marks a successful sync, not just a finished one.
        Wait.until("the first sync", () -> Boolean.TRUE.equals(app.syncManager.getSyncFinishStatus().getValue()));
        assertTrue(app.accountManager.getAccount().getCompletedFirstSync());
        // the first sync ran as the initial sync work
        start.Wait.until("initial sync work", () -> Work.scheduled(app, InitialSyncWorker.class.getName()).stream()
                .anyMatch(work -> work.getState() == WorkInfo.State.SUCCEEDED));

        // The number is given after the first sync, so only the requested sync can bring it to the
        // device.
        String number = server.givePhone("sync@example.com");
        server.receiveSms(number, "+15550001111", "see you at noon");
        app.syncManager.requestSync();
        // Polls the local database, since the sync runs in the background.
        Wait.until("the message synced", () -> !EventsDBTransaction.findByNumberAndType(number, Event.Type.Sms).isEmpty());
        // The account has only this number, so it is the first one stored.
        assertEquals(number, AllerenApp.Companion.getDatabaseManager().getNumbersDbTransaction().findAll().get(0).getNumber());
        List<Event> texts = EventsDBTransaction.findByNumberAndType(number, Event.Type.Sms);
        assertEquals("see you at noon", texts.get(0).getText());
        assertEquals("+15550001111", texts.get(0).getOtherNumber());
    }
}
