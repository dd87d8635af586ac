/*
 * Static setters that assign PasscodeSetupFragment's two @Inject fields, the user-properties
 * tracker and the settings, from the given values without checks.
 */
package com.alleren.base.settings.device;

import com.alleren.base.repository.AllerenSettings;

import dagger.MembersInjector;

import app.analytics4.UserPropertiesTracker;

public abstract class PasscodeSetupFragmentInjector implements MembersInjector {

  public static void injectUserPropertiesTracker(PasscodeSetupFragment instance,
      UserPropertiesTracker userPropertiesTracker) {
    instance.userPropertiesTracker = userPropertiesTracker;
  }

  public static void injectSettings(PasscodeSetupFragment instance, AllerenSettings settings) {
    instance.settings = settings;
  }
}
