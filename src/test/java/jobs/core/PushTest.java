package jobs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import app.audio.CallDirection;
import app.audio.CallInfo;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.GcmTokenBody;
import com.alleren.base.core.platform.notifications.NotificationService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;
import start.DeviceApp;
import start.Server;
import start.Wait;

/** Push notifications: a text's push shows a notification whose reply and mark-read actions reach the server;
 * a missed call's notification calls back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
    /**
     * Two different senders, so each text has its own thread at the server and its own
     * notification, which the test picks out by message text.
     */
    private static final String OTHER = "+15550002222";
    private static final String STRANGER = "+15550003333";
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void textPushShowsNotificationThatRepliesAndMarksRead() throws Exception {
        String number = Account.signUpWithNumber(server, "push@example.com");
        AllerenApp app = AllerenApp.instance;
        // the device's push token, as the app registers it once Firebase hands one out
        assertTrue(app.apiManager.baseApiService.saveFCMToken("fcm-device-1", new GcmTokenBody("fcm-device-1")).execute().isSuccessful());

        server.receiveSms(number, OTHER, "are you free tonight?");
        server.receiveSms(number, STRANGER, "who is this?"); // the next event of the same sync
        List<JsonObject> pushes = server.pushes();
        Map<String, String> data = new HashMap<>();
        // Only the last recorded push is delivered; its JSON values are turned into strings
        // because RemoteMessage data is a String-to-String map.
        pushes.get(pushes.size() - 1).getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("fcm-device-1").setData(data).build());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for the later text's notification before looking up the earlier one; the
        // findFirst().get() below throws if the earlier text has no notification by then.
        Wait.until("the next event's notification", () -> shadowOf(manager).getAllNotifications().stream()
                .anyMatch(n -> "who is this?".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
        Notification shown = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "are you free tonight?".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))).findFirst().get();
        assertEquals(2, shown.actions.length); // mark as read, reply

        Intent typed = new Intent();
        Bundle reply = new Bundle();
        reply.putCharSequence("AllerenResponseKey", "yes, at eight");
        // The results are stored under each remote input's own result key, so the reply text
        // reaches the intent only if the action declares "AllerenResponseKey"; sending with this
        // intent as fill-in delivers it.
        RemoteInput.addResultsToIntent(shown.actions[1].getRemoteInputs(), typed, reply);
        shown.actions[1].actionIntent.send(RuntimeEnvironment.getApplication(), 0, typed);
        Wait.until("the reply at the server", () -> server.thread(number, OTHER).stream().anyMatch(e -> e.has("text") && "yes, at eight".equals(e.get("text").getAsString())));

        // The first action, mark as read, is sent without a fill-in intent.
        shown.actions[0].actionIntent.send();
        // Only the thread's first entry is checked; has() guards against an entry that has no
        // isRead field yet.
        Wait.until("the thread read at the server", () -> server.thread(number, OTHER).get(0).has("isRead") && server.thread(number, OTHER).get(0).get("isRead").getAsBoolean());

        // a missed call's notification (the call controller posts it) calls back from the number called
        app.getComponent().getNotificationManager().showMissedCallNotification(number, OTHER);
        // Picked as the first posted notification with exactly one action; the text notification
        // checked above has two, so it does not match.
        Notification missed = shadowOf(manager).getAllNotifications().stream().filter(n -> n.actions != null && n.actions.length == 1)
                .findFirst().get();
        missed.actions[0].actionIntent.send();
        // Runs the main-thread work queued by sending the action, so the call controller holds the
        // call before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        CallInfo call = app.callController.getCallInfo();
        assertEquals(OTHER, call.getOtherNumber());
        assertEquals(CallDirection.OUTGOING, call.getDirection());
    }
}
