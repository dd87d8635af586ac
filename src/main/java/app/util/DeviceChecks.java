/*
 * Reports whether the app holds either location permission, taking the app-wide context from a
 * static accessor so callers need no context of their own. The class has only static members and a
 * private constructor, so it is never instantiated.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alleren.base.core.AllerenApp;

/** Checks of what the app may do on this device. */
public final class DeviceChecks {

    private DeviceChecks() {
    }

    /** True when the user granted fine or coarse location, so location updates may be requested. */
    public static boolean canRequestLocation() {
        Context context = AllerenApp.getAppContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
