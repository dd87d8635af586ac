/*
 * Supplies the fragment's settings field from a provider. create wraps the provider, injectMembers
 * fetches one instance per call and passes it to injectSettings, which writes the field.
 */
package com.alleren.base.fragments.accountSettings;

import com.alleren.base.settings.AllerenSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountNotificationSettingsFragment_MembersInjector implements MembersInjector<AccountNotificationSettingsFragment> {
  private final Provider<AllerenSettings> settingsProvider;

  public AccountNotificationSettingsFragment_MembersInjector(Provider<AllerenSettings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AccountNotificationSettingsFragment> create(Provider<AllerenSettings> settingsProvider) {
    return new AccountNotificationSettingsFragment_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AccountNotificationSettingsFragment instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(AccountNotificationSettingsFragment instance,
      AllerenSettings settings) {
    // The assignment is made directly, so the fragment's settings field must stay non-private and
    // visible within this package.
    instance.settings = settings;
  }
}
