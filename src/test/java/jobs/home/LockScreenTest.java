/*
 * Exercises the passcode lock under Robolectric, moving the main looper forward by hand through
 * idle at every step. passcodeTypedOnce signs up, opens the device settings' passcode setup and
 * types the PIN once. The first test types the PIN again to confirm it, picks the first timeout
 * option, then stops and restarts the home activity. It expects LockScreenActivity to start, where
 * a wrong PIN keeps the screen open and the right one closes it. The second test leaves the setup
 * by back and settings before its pending step fires, and checks that only the setup went away.
 */
package jobs.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.LockScreenActivity;
import com.alleren.base.home.MainActivity;
import com.alleren.base.settings.AppSettingsRootFragment;
import com.alleren.release.R;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;

/** A passcode set in the device settings, locking at once, locks the app when it comes back; only the right PIN opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class LockScreenTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> {
        server = s;
        s.requireEmailVerification(false);
    });

    @BeforeClass
    public static void installKeyStore() {
        // Installed before the class's tests and uninstalled after them, so both tests run against
        // the same key store.
        DeviceKeyStore.install();
    }

    @AfterClass
    public static void stopServer() {
        DeviceKeyStore.uninstall();
    }

    @Test
    public void passcodeLocksTheAppUntilTheRightPinIsEntered() throws Exception {
        ActivityController<MainActivity> home = passcodeTypedOnce("lock@example.com", "1357");
        ((EditText) home.get().findViewById(R.id.tvPasscodeInput)).setText("1357");
        // Typing the same PIN a second time confirms it; a second of idling lets the setup's
        // delayed steps run, after which the lock must be on.
        idle(Duration.ofSeconds(1));
        assertTrue(AllerenApp.instance.isLockScreenEnabled());
        home.get().navigateTo(NavigationTarget.SETTINGS_DEVICE, null, null);
        idle(Duration.ZERO);
        // The timeout choice opens as an alert dialog, which the next line picks from through the
        // latest-dialog shadow.
        home.get().findViewById(R.id.passcode_lock_screen_timeout).performClick();
        idle(Duration.ZERO);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // lock at once

        // Pausing, stopping and advancing a second puts the app in the background, so with the
        // at-once timeout the resume must start the lock screen.
        home.pause().stop();
        idle(Duration.ofSeconds(1));
        home.restart().start().resume();
        // Launch.started gives the intent started for that class, or null, which the assert
        // rejects.
        Intent next = Launch.started(LockScreenActivity.class);
        assertNotNull(next);

        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, next).setup().get();
        // 1359 differs from the PIN set, so the screen must stay; 1357 must then finish it and
        // clear shouldShowLockScreen.
        enter(lock, R.id.callDialpad_btn1, R.id.callDialpad_btn3, R.id.callDialpad_btn5, R.id.callDialpad_btn9);
        assertFalse(lock.isFinishing());
        enter(lock, R.id.callDialpad_btn1, R.id.callDialpad_btn3, R.id.callDialpad_btn5, R.id.callDialpad_btn7);
        assertTrue(lock.isFinishing());
        assertFalse(AllerenApp.instance.shouldShowLockScreen());
    }

    @Test
    public void leavingThePasscodeSetupBeforeItsPinIsTakenLeavesOnlyThatScreen() throws Exception {
        ActivityController<MainActivity> home = passcodeTypedOnce("lockleave@example.com", "2468");
        ((EditText) home.get().findViewById(R.id.tvPasscodeInput)).setText("2468");
        // At once: back (the menu opens over the setup) and the menu's settings, which replace the setup.
        home.get().getOnBackPressedDispatcher().onBackPressed();
        idle(Duration.ZERO);
        home.get().findViewById(R.id.settingsButton).performClick();
        idle(Duration.ZERO);

        idle(Duration.ofSeconds(1)); // the setup's half-second step comes due
        // The activity must outlive the pending step, and the container must hold
        // AppSettingsRootFragment with deviceSettings shown, so the step did not bring the setup
        // back.
        assertFalse(home.get().isFinishing());
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppSettingsRootFragment);
        assertNotNull(home.get().findViewById(R.id.deviceSettings));
    }

    /** Signs up, opens the device settings' passcode setup and types the PIN there once. */
    private static ActivityController<MainActivity> passcodeTypedOnce(String email, String pin) throws Exception {
        SignIn.signUp(email, "secret1");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().navigateTo(NavigationTarget.SETTINGS_DEVICE, null, null);
        idle(Duration.ZERO);
        home.get().findViewById(R.id.passcode_lock_screen).performClick();
        idle(Duration.ZERO);
        ((EditText) home.get().findViewById(R.id.tvPasscodeInput)).setText(pin);
        // A second of idling lets the setup take this first entry before the caller types the
        // confirmation.
        idle(Duration.ofSeconds(1));
        return home;
    }

    private static void enter(LockScreenActivity lock, int... buttons) {
        for (int button : buttons) {
            lock.findViewById(button).performClick();
            idle(Duration.ofMillis(100)); // a tap at a time, as a finger gives them
        }
        // Two seconds after the last digit give the lock screen time to check the PIN and finish
        // before the caller asserts.
        idle(Duration.ofSeconds(2));
    }

    private static void idle(Duration duration) {
        // idleFor runs the main-looper tasks that come due within the duration and moves the clock
        // on; with Duration.ZERO only the tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
