/*
 * Checks that starting the app's Telecom connection service registers a self-managed phone account
 * for it. The test builds a handle from the service's component and the package name, asks the
 * TelecomManager for that account, and fails if the account is missing or lacks the self-managed
 * capability.
 */
package jobs.calls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import com.alleren.base.telephony.AllerenConnectionService;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.StandInServer;
import start.DeviceApp;
import start.Server;

/** The Telecom connection service: when it starts, the app's self-managed calling account points at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
public class TelecomTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void connectionServiceStartRegistersCallingAccount() {
        Robolectric.setupService(AllerenConnectionService.class);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both parts of the handle must match the registered account exactly, the service's
        // component and the package name as the id; with any other id, getPhoneAccount finds
        // nothing.
        PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName(app, AllerenConnectionService.class), app.getPackageName());
        PhoneAccount account = app.getSystemService(TelecomManager.class).getPhoneAccount(handle);
        assertNotNull(account);
        assertTrue(account.hasCapabilities(PhoneAccount.CAPABILITY_SELF_MANAGED));
    }
}
