/*
 * Signs up with a number and opens that number's messages screen, waiting until it is resumed. It
 * then runs the analytics upload worker once and reads what the test server received. The worker
 * is enqueued as a one-time request, so the test need not wait for its periodic schedule. The
 * state helper reads WorkManager until the run has finished. The uploaded events must include an
 * install event and a screen view whose screen id equals the messages screen's string resource,
 * and the first event must name the app as its sender.
 */
package jobs.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.number.messaging.NumberMessagesFragment;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.release.R;
import com.google.gson.JsonObject;
import com.velvato.maelstrom.UploadEventsWorker;
import java.util.List;
import java.util.stream.Collectors;
import jobs.number.Home;
import kotlin.Pair;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.Wait;

/** Analytics: a screen shown is logged (Firebase, Braze, Maelstrom) and Maelstrom's upload reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class AnalyticsTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void screenViewIsUploadedToTheServer() throws Exception {
        Pair<MainActivity, PhoneNumber> opened = Home.open(Home.signUpWithNumber(server, "ana@example.com"));
        MainActivity home = opened.getFirst();
        home.navigateTo(NavigationTarget.NUMBER, opened.getSecond(), null);
        // The screen must be resumed, not only added, before the upload runs.
        Wait.until("the number's screen", () -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof NumberMessagesFragment && f.isResumed()));

        // The uploader's own worker, as WorkManager runs it between its periodic runs.
        WorkManager workManager = WorkManager.getInstance(home);
        // Built from the worker class alone, so it runs with no input data and no constraints.
        OneTimeWorkRequest upload = OneTimeWorkRequest.from(UploadEventsWorker.class);
        workManager.enqueue(upload);
        Wait.until("the upload", () -> state(workManager, upload).isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, state(workManager, upload));

        List<JsonObject> events = server.analyticsEvents();
        assertTrue(events.stream().anyMatch(e -> "APP_INSTALL".equals(e.get("eventType").getAsString())));
        List<String> screens = events.stream().filter(e -> "SCREEN_VIEW".equals(e.get("eventType").getAsString()))
                .map(e -> e.getAsJsonObject("data").get("screenId").getAsString()).collect(Collectors.toList());
        // The collected list is the assertion's message, so a failure shows which screens were
        // logged.
        assertTrue(screens.toString(), screens.contains(home.getString(R.string.PHONE_MESSAGES)));
        assertEquals("alleren-android", events.get(0).get("receivedFrom").getAsString());
    }

    /**
     * Blocks on the future for the request's WorkInfo. Any failure from get is rethrown as an
     * unchecked exception, so the lambdas passed to Wait.until need no checked exception.
     */
    private static WorkInfo.State state(WorkManager workManager, OneTimeWorkRequest request) {
        try {
            return workManager.getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
