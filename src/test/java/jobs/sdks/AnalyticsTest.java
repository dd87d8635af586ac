package jobs.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.release.R;
import com.google.gson.JsonObject;
import com.velvato.maelstrom.UploadEventsWorker;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.SignIn;

/** Job 31, analytics: a screen shown is logged (Firebase, Braze, Maelstrom) and Maelstrom's upload reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class AnalyticsTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void screenViewIsUploadedToTheServer() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("ana@example.com", "Secret123!");
        String number = server.givePhone("ana@example.com");
        MainActivity home = (MainActivity) Launch.launch();
        for (int i = 0; i < 100 && home.getNumbersDBTransaction().findByNumber(number) == null; i++) {
            idle(100);
        }
        home.navigateTo(NavigationTarget.NUMBER, home.getNumbersDBTransaction().findByNumber(number), null);
        idle(500);

        // The uploader's own worker, as WorkManager runs it between its periodic runs.
        WorkManager workManager = WorkManager.getInstance(home);
        OneTimeWorkRequest upload = OneTimeWorkRequest.from(UploadEventsWorker.class);
        workManager.enqueue(upload);
        for (int i = 0; i < 100 && !workManager.getWorkInfoById(upload.getId()).get().getState().isFinished(); i++) {
            idle(100);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(upload.getId()).get().getState());

        List<JsonObject> events = server.analyticsEvents();
        assertTrue(events.stream().anyMatch(e -> "APP_INSTALL".equals(e.get("eventType").getAsString())));
        List<String> screens = events.stream().filter(e -> "SCREEN_VIEW".equals(e.get("eventType").getAsString()))
                .map(e -> e.getAsJsonObject("data").get("screenId").getAsString()).collect(Collectors.toList());
        assertTrue(screens.toString(), screens.contains(home.getString(R.string.PHONE_MESSAGES)));
        assertEquals("alleren-android", events.get(0).get("receivedFrom").getAsString());
    }

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
