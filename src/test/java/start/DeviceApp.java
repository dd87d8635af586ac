package start;

import android.provider.Settings;
import com.alleren.base.core.AllerenApp;

/**
 * The real Application on a device as Android gives it: with an ANDROID_ID and a default handler for uncaught
 * exceptions (which Maelstrom passes crashes on to), and its process named after the package (WorkManager runs work
 * in the app's default process only), all of which Robolectric leaves unset.
 */
public class DeviceApp extends AllerenApp {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Set anew for each test's Application: Maelstrom passes crashes on to the handler it finds.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        getApplicationInfo().processName = getPackageName();
        super.onCreate();
    }
}
