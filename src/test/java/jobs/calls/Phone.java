package jobs.calls;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    static void signedInAndRegistered(StandInServer server, String email) throws Exception {
        online();
        server.requireEmailVerification(false);
        SignIn.signUp(email, "Secret123!");
        number = server.givePhone(email);
        assertNotNull(number);
        home = Launch.launch();
        assertTrue(Wait.until(() -> Instance.Registration.getState("sip") == RegistrationState.Registered));
    }
}
