/*
 * Reports whether the app currently holds fine location permission, checked against the
 * application context on each call; holding only coarse location gives false.
 */
package com.alleren.base.helpers.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alleren.base.core.AllerenApp;

public class PermissionsUtil {

    public static boolean hasGPSPermission() {
        return ContextCompat.checkSelfPermission(AllerenApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
