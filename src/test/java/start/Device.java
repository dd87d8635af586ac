/*
 * Makes the device look online to the app by setting shadow network state on the application's
 * ConnectivityManager: a connected Wi-Fi NetworkInfo, and internet capability on the active
 * network.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The device as the app's checks see it. */
public final class Device {
    private Device() {
    }

    /**
     * On Wi-Fi with internet, as the app's network checks (NetworkInfo and the active network's capabilities) ask;
     * Robolectric's device reports no internet to them.
     */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The NetworkInfo answer: Wi-Fi that is both connected and available.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Keyed by getActiveNetwork(), so only checks that read the active network's capabilities
        // see internet.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }
}
