/*
 * Checks the cache clean-up worker: it must be scheduled with a one-day interval, and a run must
 * delete a file downloaded eight days ago while keeping one downloaded now. Two picture messages
 * pointing at files in the cache directory are saved, and the worker is run through the Work
 * helper. The test then checks both files on disk and the local file locations stored for both
 * messages.
 */
package jobs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.jobServices.LocalFileCacheCleanUpWorker;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.entities.Event;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;

/** Cache clean-up: the app's daily work deletes the cached media of messages older than a week, fresh ones stay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class CacheCleanUpTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void theDailyCleanUpDeletesWeekOldMediaOnly() throws Exception {
        AllerenApp app = AllerenApp.instance;
        // Waits for the periodic work the app schedules at start and takes the first entry under
        // the worker's class name.
        WorkInfo cleanUp = start.Wait.forValue("clean-up work", () ->
                Work.scheduled(app, LocalFileCacheCleanUpWorker.class.getName()).stream().findFirst().orElse(null));
        assertEquals(TimeUnit.DAYS.toMillis(1), Work.spec(app, cleanUp).intervalDuration);

        // Eight days back is past the one-week limit, and the fresh file has an age of zero;
        // nothing close to the seven-day boundary is tried.
        Event old = cached("old", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        Event fresh = cached("fresh", System.currentTimeMillis());
        EventsDBTransaction.bulkSave(Arrays.asList(old, fresh));
        assertEquals(ListenableWorker.Result.success(), Work.run(app, cleanUp));

        assertFalse(new File(app.getCacheDir(), "old.jpg").exists());
        // The run clears the stored location as well as deleting the file, so the message no
        // longer points at a missing file.
        assertNull(EventsDBTransaction.getLocalEventByLocalID(old.getLocalId()).getLocalFileLocation());
        assertTrue(new File(app.getCacheDir(), "fresh.jpg").exists());
        // The fresh message keeps exactly the path it was saved with.
        assertEquals(fresh.getLocalFileLocation(), EventsDBTransaction.getLocalEventByLocalID(fresh.getLocalId()).getLocalFileLocation());
    }

    /** A received picture message whose image was downloaded into the cache at the given time. */
    private static Event cached(String name, long downloadedAt) throws Exception {
        File file = new File(AllerenApp.instance.getCacheDir(), name + ".jpg");
        // createNewFile returns false when the name already exists, so a leftover file fails the
        // test here.
        assertTrue(file.createNewFile());
        Event event = new Event();
        event.setId(name);
        event.setNumber("+15550002222");
        event.setType(Event.Type.Sms);
        event.setMediaType("image/jpeg");
        event.setLocalFileLocation(file.getPath());
        // The age the clean-up is given is this stored download time; both files themselves are
        // created just now.
        event.setLocalFileTimeStamp(downloadedAt);
        return event;
    }
}
