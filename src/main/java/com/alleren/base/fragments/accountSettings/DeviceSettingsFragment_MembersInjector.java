/*
 * Gives DeviceSettingsFragment its AllerenSettings for Dagger. Each injectMembers call takes one
 * instance from the provider and assigns it through injectSettings, which writes the fragment's
 * package-visible field directly.
 */
package com.alleren.base.fragments.accountSettings;

import com.alleren.base.settings.AllerenSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSettingsFragment_MembersInjector
    implements MembersInjector<DeviceSettingsFragment> {
  private final Provider<AllerenSettings> settingsProvider;

  public DeviceSettingsFragment_MembersInjector(Provider<AllerenSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<DeviceSettingsFragment> create(
      Provider<AllerenSettings> settingsProvider) {
    return new DeviceSettingsFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(DeviceSettingsFragment instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(
      DeviceSettingsFragment instance, AllerenSettings settings) {
    instance.settings = settings;
  }
}
