package jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import app.diagnostics.DiagnosticsListener;
import app.diagnostics2.PushNotificationTest;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.GcmTokenBody;
import com.alleren.base.core.platform.notifications.NotificationService;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel;
import com.alleren.base.settings.support.diagnostics.DiagnosticTest;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.Device;
import start.DeviceApp;
import start.SignIn;
import start.Wait;

/** Job 25, diagnostics: the push check asks the server for a test push and passes when that push comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class DiagnosticsTest {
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
    public void pushCheckPassesWhenTheServersTestPushArrives() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("diagnose@example.com", "secret1");
        AllerenApp app = AllerenApp.instance;
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Device.online();
        assertTrue(app.apiManager.baseApiService.saveFCMToken(new GcmTokenBody("fcm-device-2")).execute().isSuccessful());

        PushNotificationTest check = new PushNotificationTest(new DiagnosticsListener() {
            public void onDiagnosticsStarted(DiagnosticTest test) {
            }

            public void onDiagnosticsFinished(DiagnosticTest test) {
            }
        }, app, app.apiManager);
        check.run();
        Wait.until("the check's push at the server", () -> !server.pushes().isEmpty());
        List<JsonObject> pushes = server.pushes();
        Map<String, String> data = new HashMap<>();
        pushes.get(pushes.size() - 1).getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("fcm-device-2").setData(data).build());
        Wait.until("the check's result", () -> check.getResult().level != DiagnosticLevel.LEVEL_RUNNING);
        assertEquals(DiagnosticLevel.LEVEL_SUCCESS, check.getResult().level);
    }
}
