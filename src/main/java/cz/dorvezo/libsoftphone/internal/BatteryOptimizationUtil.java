/*
 * Builds Android settings intents for exempting the application from battery optimization, and
 * reports whether it is already exempt, using the application context from AndroidUtil.
 * getIgnoreIntent uses the direct per-app request when the manifest permission is held and
 * otherwise falls back to the general settings screen.
 */
package cz.dorvezo.libsoftphone.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.AndroidUtil;

public class BatteryOptimizationUtil {
  @SuppressLint("BatteryLife")
  @NonNull
  public static Intent getIgnoreIntent() {
    // The direct request action needs REQUEST_IGNORE_BATTERY_OPTIMIZATIONS; without it the caller
    // gets the settings list instead.
    if (hasRequestPermission()) {
      final Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
          .setData(new Uri.Builder().scheme("package").opaquePart(AndroidUtil.getApplication().getPackageName()).build());
      return intent;
    } else {
      return getManageIntent();
    }
  }

  @NonNull
  public static Intent getManageIntent() {
    return new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
  }

  public static boolean hasRequestPermission() {
    return AndroidUtil.checkPermission(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
  }

  public static boolean isIgnoring() {
    final PowerManager powerManager = AndroidUtil.getApplicationContext().getSystemService(PowerManager.class);
    // A missing PowerManager is reported as not ignoring.
    if (powerManager == null)
      return false;

    return powerManager.isIgnoringBatteryOptimizations(AndroidUtil.getApplicationContext().getPackageName());
  }
}
