package jobs.calls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import app.audio.CallNotificationReceiver;
import com.alleren.base.core.platform.notifications.NotificationService;
import com.google.firebase.messaging.RemoteMessage;
import com.alleren.base.home.MainActivity;
import com.alleren.base.telephony.CallAction;
import com.alleren.base.telephony.CallActivity;
import org.robolectric.Robolectric;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.telephony.CallController;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.RegistrationState;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import server.StandInServer;
import start.Launch;
import start.SignIn;

/** A signed-in device with a number, online, started from the launcher, whose SIP account is registered. */
final class Phone {
    static String number;
    static Activity home;

    private Phone() {
    }

    static CallController controller() {
        return (CallController) AllerenApp.getInstance().callController;
    }

    /** The device's active network reaches the internet (Robolectric's has no capabilities). */
    static void online() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** Places a call the way the dialpad's call button does (the home screen's contact actions), to the call screen. */
    static CallActivity dial(String otherNumber) throws Exception {
        MainActivity main = (MainActivity) home;
        main.contactActions.callNumber(main.numbersDBTransaction.findByNumber(number), otherNumber);
        return callScreen();
    }

    /** The call screen the app started, set up as Android would. */
    static CallActivity callScreen() throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(Wait.until(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && CallActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        }));
        return Robolectric.buildActivity(CallActivity.class, next[0]).setup().get();
    }

    /** A call push from the network for the account's number, delivered to the app's push service. */
    static void push(String caller, String action) {
        RemoteMessage.Builder push = new RemoteMessage.Builder("sip@push").addData("calleeNumber", number).addData("callerNumber", caller);
        if (action != null) push.addData("action", action);
        Robolectric.setupService(NotificationService.class).onMessageReceived(push.build());
    }

    /** The incoming-call notification the ringing call shows, once shown. */
    static Notification incomingNotification() throws Exception {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(Wait.until(() -> shadowOf(nm).getNotification(CallNotificationReceiver.INCOMING_CALL_NOTIFICATION_ID) != null));
        return shadowOf(nm).getNotification(CallNotificationReceiver.INCOMING_CALL_NOTIFICATION_ID);
    }

    /** A call rings in by push; its notification's full-screen intent opens the incoming-call screen. */
    static CallActivity ringIn(String caller) throws Exception {
        push(caller, null);
        Intent screen = shadowOf(incomingNotification().fullScreenIntent).getSavedIntent();
        return Robolectric.buildActivity(CallActivity.class, screen).setup().get();
    }

    static CallAction state() {
        return controller().getCallStateFlow().getValue();
    }

    static void signedInAndRegistered(StandInServer server, String email) throws Exception {
        online();
        server.requireEmailVerification(false);
        SignIn.signUp(email, "Secret123!");
        number = server.givePhone(email);
        assertNotNull(number);
        home = Launch.launch();
        // The sync the home screen asks for on resume where Play services are (here they are not).
        AllerenApp.getInstance().syncManager.requestSync();
        assertTrue(Wait.until(() -> Instance.Registration.getState("sip") == RegistrationState.Registered));
    }
}
