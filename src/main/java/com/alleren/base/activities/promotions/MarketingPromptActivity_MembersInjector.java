/*
 * Supplies MarketingPromptActivity's single injected field. create wraps the provider, and
 * injectMembers fetches one value and passes it to the static setter that writes the field.
 */
package com.alleren.base.activities.promotions;

import com.alleren.base.settings.AllerenSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the allerenSettings field of MarketingPromptActivity from its provider each time injection
 * runs.
 */
public final class MarketingPromptActivity_MembersInjector implements MembersInjector<MarketingPromptActivity> {
  private final Provider<AllerenSettings> allerenSettingsProvider;

  public MarketingPromptActivity_MembersInjector(Provider<AllerenSettings> allerenSettingsProvider) {
    this.allerenSettingsProvider = allerenSettingsProvider;
  }

  public static MembersInjector<MarketingPromptActivity> create(
      Provider<AllerenSettings> allerenSettingsProvider) {
    return new MarketingPromptActivity_MembersInjector(allerenSettingsProvider);
  }

  @Override
  public void injectMembers(MarketingPromptActivity instance) {
    injectAllerenSettings(instance, allerenSettingsProvider.get());
  }

  /**
   * The static setter writes the field directly, so it can place a value without a provider.
   */
  public static void injectAllerenSettings(MarketingPromptActivity instance,
      AllerenSettings allerenSettings) {
    instance.allerenSettings = allerenSettings;
  }
}
