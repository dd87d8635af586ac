package jobs.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.diagnostics.DiagnosticsBottomSheet;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.GcmTokenBody;
import com.alleren.base.core.platform.notifications.NotificationService;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult;
import com.alleren.base.settings.support.diagnostics.DiagnosticResult.DiagnosticLevel;
import com.alleren.release.R;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import server.StandInServer;
import start.Device;
import start.DeviceApp;
import start.Launch;
import start.Server;
import start.SignIn;
import start.Wait;

/** Diagnostics: opened from Settings → Support, its run asks the server for a test push and the push row passes when that push comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiagnosticsTest {
    private static StandInServer server;
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void pushCheckPassesWhenTheServersTestPushArrives() throws Exception {
        // Turned off so the sign-up below finishes without a verification step.
        server.requireEmailVerification(false);
        SignIn.signUp("diagnose@example.com", "secret1");
        AllerenApp app = AllerenApp.instance;
        // Granted through the Robolectric application shadow, so no permission prompt takes part.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Device.online();
        // The same token is the destination of the RemoteMessage built below.
        assertTrue(app.apiManager.baseApiService.saveFCMToken("fcm-device-2", new GcmTokenBody("fcm-device-2")).execute().isSuccessful());

        Activity home = Launch.launch();
        tap(home, R.id.settingsButton);
        tap(home, R.id.allerenSupport);
        tap(home, R.id.run_diagnostic);
        tap(home, R.id.diagnostics_redButton);
        // Polls until the server has recorded a push; the last recorded one is then taken as the
        // check's test push.
        Wait.until("the check's push at the server", () -> !server.pushes().isEmpty());
        List<JsonObject> pushes = server.pushes();
        Map<String, String> data = new HashMap<>();
        // JSON values become strings because RemoteMessage carries a String-to-String map.
        pushes.get(pushes.size() - 1).getAsJsonObject("data").entrySet().forEach(e -> data.put(e.getKey(), e.getValue().getAsString()));
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // Calling onMessageReceived directly plays the part of delivery through Firebase.
        service.onMessageReceived(new RemoteMessage.Builder("fcm-device-2").setData(data).build());
        ListView rows = home.findViewById(R.id.diagnostics_lvTests);
        // Polled because the row is updated after the push is handled; pushRow reads adapter
        // position 5 on each poll.
        Wait.until("the push row passed", () -> pushRow(rows).level == DiagnosticLevel.LEVEL_SUCCESS);
        // The path is relative to the test's working directory.
        Launch.screenshot(home, new File("target/diagnostics.png"));
    }

    @Test
    public void runFinishesOnADeviceOnlineByEthernetWithNoMobileRadio() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("wired@example.com", "secret1");
        ConnectivityManager connectivity = AllerenApp.instance.getSystemService(ConnectivityManager.class);
        // A connected, available ethernet link: type TYPE_ETHERNET, subtype 0, available true,
        // state CONNECTED.
        NetworkInfo ethernet = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED);
        Network cable = ShadowNetwork.newInstance(ConnectivityManager.TYPE_ETHERNET);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Marking the ethernet network as having internet lets checks that read network
        // capabilities see a working connection.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Registers the network, makes its info the active one and attaches the capabilities, so
        // lookups by network and by active info agree.
        shadowOf(connectivity).addNetwork(cable, ethernet);
        shadowOf(connectivity).setActiveNetworkInfo(ethernet);
        shadowOf(connectivity).setNetworkCapabilities(cable, capabilities);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no mobile radio; Wi-Fi is off

        Activity home = Launch.launch();
        tap(home, R.id.settingsButton);
        tap(home, R.id.allerenSupport);
        tap(home, R.id.run_diagnostic);
        tap(home, R.id.diagnostics_redButton);
        TextView button = home.findViewById(R.id.diagnostics_redButton);
        // The run counts as finished once the red button's label becomes the send-results string.
        Wait.until("the run to end with its results to send", () -> button.getText().toString().equals(home.getString(R.string.diagnosticsSendResults)));
    }

    @Test
    public void sendResultsOpensTheSheetThatSendsThemToSupport() throws Exception {
        server.requireEmailVerification(false);
        SignIn.signUp("send-results@example.com", "secret1");
        Device.online();

        Activity home = Launch.launch();
        tap(home, R.id.settingsButton);
        tap(home, R.id.allerenSupport);
        tap(home, R.id.run_diagnostic);
        tap(home, R.id.diagnostics_redButton);
        TextView button = home.findViewById(R.id.diagnostics_redButton);
        Wait.until("the run to end with its results to send", () -> button.getText().toString().equals(home.getString(R.string.diagnosticsSendResults)));
        // The same button, relabelled after the run, now opens the send-results sheet.
        tap(home, R.id.diagnostics_redButton);
        DiagnosticsBottomSheet sheet = sheet(((FragmentActivity) home).getSupportFragmentManager());
        assertNotNull("the send-results sheet is shown", sheet);
        // Checks that the sheet was given its support manager.
        assertNotNull("the sheet has its help desk", sheet.supportManager);
    }

    /** The send-results sheet, wherever in the screen's fragments it was added. */
    private static DiagnosticsBottomSheet sheet(FragmentManager fragments) {
        // Searches depth-first: each fragment is tested, then its child fragments, and the first
        // match is returned; null means none anywhere in the tree.
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof DiagnosticsBottomSheet) return (DiagnosticsBottomSheet) fragment;
            DiagnosticsBottomSheet inner = sheet(fragment.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    /** The push check's row: the sixth check the runner lists. */
    private static DiagnosticResult pushRow(ListView rows) {
        // Zero-based position 5; the cast throws if the adapter holds another type there.
        return (DiagnosticResult) rows.getAdapter().getItem(5);
    }

    /** Taps a view of the screen shown, once its screen is there. */
    private static void tap(Activity home, int id) throws InterruptedException {
        // Screens change asynchronously, so the view is awaited before the click.
        Wait.until("the view to tap", () -> home.findViewById(id) != null);
        home.findViewById(id).performClick();
        // Idling the main looper runs the work posted by the click, such as fragment transactions,
        // before the next tap looks for its view.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
