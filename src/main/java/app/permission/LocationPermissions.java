/*
 * Checks whether the app context holds fine location permission. Coarse location alone makes the
 * check return false.
 */
package app.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alleren.base.core.AllerenApp;

public abstract class LocationPermissions {

    public static boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(AllerenApp.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION))
                == PackageManager.PERMISSION_GRANTED;
    }
}
