/*
 * Drives the number screen end to end against the server held by the class rule. A new account
 * gets a phone number, the home screen opens that number's screen, and taps on the verify button
 * and then on the sheet's primary button must start InquiryActivity for a result. The server's
 * record of the number must then be in progress and hold the same inquiry id that the intent
 * carries. A cancelled result with an error code is fed back through the shadow activity, and the
 * test waits for the app's generic error toast.
 */
package jobs.sdks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.release.R;
import com.google.gson.JsonObject;
import com.jalrador.sdk2.inquiry.Inquiry;
import com.jalrador.sdk2.inquiry.InquiryActivity;
import jobs.number.Home;
import kotlin.Pair;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import start.Device;
import start.DeviceApp;
import start.Server;
import start.SignIn;
import start.Wait;

/** Identity verification: a regulated number's screen starts an inquiry and handles the SDK's result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class IdentityVerificationTest {
    /**
     * Static because the class rule's callback sets it before any test instance exists.
     */
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void numberScreenStartsInquiryAndHandlesItsResult() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("kyc@example.com", "Secret123!");
        String number = server.givePhone("kyc@example.com", "gb-mobile");
        // Set before the screen opens so that the app's network checks pass, since Robolectric
        // otherwise reports no internet.
        Device.online();
        Pair<MainActivity, PhoneNumber> opened = Home.open(number);
        MainActivity home = opened.getFirst();
        home.navigateTo(NavigationTarget.NUMBER, opened.getSecond(), null);
        // The fragment's view is built on the looper, so navigateTo alone does not make the button
        // findable.
        Wait.until("the verify button", () -> home.findViewById(R.id.verify) != null);
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.container);
        screen.requireView().findViewById(R.id.verify).performClick();
        // The sheet counts only once its view exists, because its button is clicked right after.
        Fragment sheet = Wait.forValue("the verification sheet", () -> {
            Fragment shown = screen.getChildFragmentManager().findFragmentByTag("VerifyYourIdentityBottomSheet");
            return shown != null && shown.getView() != null ? shown : null;
        });
        sheet.requireView().findViewById(R.id.btn_primary).performClick();
        // getNextStartedActivityForResult removes each started activity as it reads it, so any
        // that do not target InquiryActivity are skipped for good.
        ShadowActivity.IntentForResult started = Wait.forValue("the inquiry", () -> {
            ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            return next != null && InquiryActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next : null;
        });
        JsonObject atServer = server.phone(number);
        // The inquiry must already exist on the server when the activity starts, and its id must
        // match the extra so that the result below belongs to it.
        assertEquals("in-progress", atServer.get("verificationStatus").getAsString());
        assertEquals(atServer.get("inquiryId").getAsString(), started.intent.getStringExtra(Inquiry.EXTRA_INQUIRY_ID));

        // The SDK reports an inquiry it could not run: the number's screen shows the app's error.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(Inquiry.EXTRA_ERROR_CODE, "network").putExtra(Inquiry.EXTRA_ERROR_MESSAGE, "offline"));
        // The toast appears only after the result is handled on the looper, so it is waited for
        // rather than read at once.
        Wait.until("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
    }
}
