package jobs.sdks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.release.R;
import com.google.gson.JsonObject;
import com.jalrador.sdk2.inquiry.Inquiry;
import com.jalrador.sdk2.inquiry.InquiryActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import start.DeviceApp;
import start.Launch;
import start.SignIn;

/** Job 17, identity verification: a regulated number's screen starts an inquiry and handles the SDK's result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class IdentityVerificationTest {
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
    public void numberScreenStartsInquiryAndHandlesItsResult() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("kyc@example.com", "Secret123!");
        String number = server.givePhone("kyc@example.com", "gb-mobile");
        // A device online: its network reports internet access, which the app checks before asking the server.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        MainActivity home = (MainActivity) Launch.launch();
        PhoneNumber phone = null;
        for (int i = 0; i < 100 && phone == null; i++) {
            idle(100);
            phone = home.getNumbersDBTransaction().findByNumber(number);
        }
        home.navigateTo(NavigationTarget.NUMBER, phone, null);
        idle(500);
        Fragment screen = home.getSupportFragmentManager().findFragmentById(R.id.container);
        screen.requireView().findViewById(R.id.verify).performClick();
        idle(500);
        Fragment sheet = screen.getChildFragmentManager().findFragmentByTag("VerifyYourIdentityBottomSheet");
        sheet.requireView().findViewById(R.id.btn_primary).performClick();
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            idle(100);
            started = shadowOf(home).getNextStartedActivityForResult();
        }
        JsonObject atServer = server.phone(number);
        assertEquals("in-progress", atServer.get("verificationStatus").getAsString());
        assertEquals(InquiryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(atServer.get("inquiryId").getAsString(), started.intent.getStringExtra(Inquiry.EXTRA_INQUIRY_ID));

        // The SDK reports an inquiry it could not run: the number's screen shows the app's error.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra(Inquiry.EXTRA_ERROR_CODE, "network").putExtra(Inquiry.EXTRA_ERROR_MESSAGE, "offline"));
        idle(100);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errorMessage), ShadowToast.getTextOfLatestToast());
    }

    private static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
