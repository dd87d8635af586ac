/*
 * Static setters that each assign one of DeviceSettingsFragment's three @Inject fields from the
 * given value, without checks; they write package-private fields directly, which is why this class
 * is in the fragment's package.
 */
package com.alleren.base.settings.device;

import com.alleren.base.repository.AllerenSettings;

import dagger.MembersInjector;

import app.analytics4.UserPropertiesTracker;
import app.lock.LockScreenReceiver;

public abstract class DeviceSettingsFragmentInjector implements MembersInjector {

  public static void injectUserPropertiesTracker(DeviceSettingsFragment instance,
      UserPropertiesTracker userPropertiesTracker) {
    instance.userPropertiesTracker = userPropertiesTracker;
  }

  public static void injectLockScreenReceiver(DeviceSettingsFragment instance,
      LockScreenReceiver lockScreenReceiver) {
    instance.lockScreenReceiver = lockScreenReceiver;
  }

  public static void injectSettings(DeviceSettingsFragment instance, AllerenSettings settings) {
    instance.settings = settings;
  }
}
