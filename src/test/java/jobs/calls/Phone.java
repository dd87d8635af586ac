/*
 * Drives the app's calling features from tests the way a user and the network would, sharing one
 * signed-in state through static fields. signedInAndRegistered must run first: it fills number and
 * home and returns only once the SIP account is registered, and dial, push and ringIn all rely on
 * that. Outgoing calls go through the home screen's contact actions, and incoming ones through a
 * push handed to the push service. Either way the call screen is built from the intent the app
 * started or the notification carries, and its controller is kept in screen so that leaveAndReturn
 * can drive its lifecycle.
 */
package jobs.calls;

import static org.junit.Assert.assertNotNull;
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
import org.robolectric.android.controller.ActivityController;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.telephony.CallController;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.data.RegistrationState;
import org.robolectric.RuntimeEnvironment;
import jobs.number.Home;
import server.StandInServer;
import start.Device;
import start.Launch;
import start.Wait;

/** A signed-in device with a number, online, started from the launcher, whose SIP account is registered. */
final class Phone {
    /**
     * The number the server gave the account, set by signedInAndRegistered; dial places calls from
     * it and push names it as the callee.
     */
    static String number;
    /**
     * The activity the launcher started; dial casts it to MainActivity, so it must be the home
     * screen when dial is used.
     */
    static Activity home;
    /** The call screen last opened, as Android drives it. */
    static ActivityController<CallActivity> screen;

    private Phone() {
    }

    /**
     * The app-wide call controller, cast from the field the application holds; state() and the
     * tests read call and registration state through it.
     */
    static CallController controller() {
        return (CallController) AllerenApp.getInstance().callController;
    }

    /** Places a call the way the dialpad's call button does (the home screen's contact actions), to the call screen. */
    static CallActivity dial(String otherNumber) throws Exception {
        MainActivity main = (MainActivity) home;
        // The account's own stored number entry is the line the call goes out on, and otherNumber
        // is the far end.
        main.contactActions.callNumber(main.numbersDBTransaction.findByNumber(number), otherNumber);
        return callScreen();
    }

    /** The call screen the app started, set up as Android would. */
    static CallActivity callScreen() throws Exception {
        // Polls until a start of CallActivity is recorded, then builds the screen from that
        // intent, so dial returns a running screen rather than a pending start.
        return open(Wait.forValue("the call screen", () -> Launch.started(CallActivity.class)));
    }

    /** Opens the call screen an intent names, set up as Android would, and keeps its controller as {@link #screen}. */
    private static CallActivity open(Intent next) {
        // setup() drives create, start, post-create, resume and visible, so the screen is on view
        // when returned; each call replaces screen, so leaveAndReturn acts on the latest one.
        screen = Robolectric.buildActivity(CallActivity.class, next).setup();
        return screen.get();
    }

    /** The user goes from the call screen to the device's home screen and back to the call. */
    static void leaveAndReturn() {
        // Walks the lifecycle an app switch causes: pause and stop as the home screen covers the
        // call, then restart and resume on the way back. screen is null until a call screen has
        // been opened.
        screen.pause().stop().restart().resume();
    }

    /** A call push from the network for the account's number, delivered to the app's push service. */
    static void push(String caller, String action) {
        // The callee is the account's number, so signedInAndRegistered must have run; the action
        // entry is added only when one is given, and ringIn sends none.
        RemoteMessage.Builder push = new RemoteMessage.Builder("sip@push").addData("calleeNumber", number).addData("callerNumber", caller);
        if (action != null) push.addData("action", action);
        // setupService builds a fresh service for each push, and onMessageReceived is called
        // directly on the test's thread.
        Robolectric.setupService(NotificationService.class).onMessageReceived(push.build());
    }

    /** The incoming-call notification the ringing call shows, once shown. */
    static Notification incomingNotification() throws Exception {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Polls the shadow notification manager for the incoming-call id, because the notification
        // may be posted after the push handler returns.
        return Wait.forValue("the incoming-call notification", () -> shadowOf(nm).getNotification(CallNotificationReceiver.INCOMING_CALL_NOTIFICATION_ID));
    }

    /** A call rings in by push; its notification's full-screen intent opens the incoming-call screen. */
    static CallActivity ringIn(String caller) throws Exception {
        push(caller, null);
        // The full-screen intent is a PendingIntent; its shadow hands back the Intent it wraps,
        // which open builds into the incoming-call screen.
        return open(shadowOf(incomingNotification().fullScreenIntent).getSavedIntent());
    }

    static CallAction state() {
        // The call state the controller's flow last emitted; tests poll it, for example until it
        // is CallAction.Ongoing once the far end answers.
        return controller().getCallStateFlow().getValue();
    }

    static void signedInAndRegistered(StandInServer server, String email) throws Exception {
        Device.online();
        // RECORD_AUDIO is granted before sign-up so that nothing in calling is held up by a
        // missing microphone permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        number = Home.signUpWithNumber(server, email);
        // Fails here if the server gave no number, since every call helper needs it.
        assertNotNull(number);
        home = Launch.launch();
        // The home screen syncs on resume only where Play services are, which this host lacks.
        AllerenApp.instance.syncManager.requestSync();
        // Polls the softphone library's state for the account named sip; callers can place or take
        // calls as soon as this returns.
        Wait.until("the SIP account registered", () -> Instance.Registration.getState("sip") == RegistrationState.Registered);
    }
}
