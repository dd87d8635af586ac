/*
 * Puts device-like state in place and only then runs the app's own onCreate. Every step comes
 * before super.onCreate, so the app's start-up already finds them.
 */
package start;

import android.provider.Settings;
import androidx.startup.InitializationProvider;
import com.alleren.base.core.AllerenApp;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.Robolectric;

/**
 * The real Application on a device as Android gives it: with an ANDROID_ID, a default handler for uncaught
 * exceptions (which Maelstrom passes crashes on to), its main process named (WorkManager runs work only there) and
 * the manifest's start-up provider run before onCreate (the process lifecycle), all of which Robolectric leaves out.
 */
public class DeviceApp extends AllerenApp {
    @Override
    public void onCreate() {
        // Written before super.onCreate so that the app reads a fixed ANDROID_ID at start-up.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The app's main process, named as Android names it (WorkManager runs work only there).
        getApplicationInfo().processName = getPackageName();
        // Both ApplicationInfo and Robolectric's shadow report the name, so either way of asking
        // finds the main process.
        ShadowApplication.setProcessName(getPackageName());
        // Set anew for each test's Application: Maelstrom passes crashes on to the handler it finds.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // Runs the androidx startup provider now, under the package name plus ".androidx-startup",
        // before the app's onCreate.
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        super.onCreate();
    }
}
