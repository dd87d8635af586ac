package com.alleren.base.landing.usecases;

import com.alleren.base.repository.AllerenSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds SSOVisibilityUseCaseImpl from a AllerenSettings provider; each get call creates a new
 * instance rather than caching one.
 */
public final class SSOVisibilityUseCaseImpl_Factory implements Factory<SSOVisibilityUseCaseImpl> {
  private final Provider<AllerenSettings> allerenSettingsProvider;

  private SSOVisibilityUseCaseImpl_Factory(
      Provider<AllerenSettings> allerenSettingsProvider) {
    this.allerenSettingsProvider = allerenSettingsProvider;
  }

  @Override
  public SSOVisibilityUseCaseImpl get() {
    return newInstance(allerenSettingsProvider.get());
  }

  public static SSOVisibilityUseCaseImpl_Factory create(
      Provider<AllerenSettings> allerenSettingsProvider) {
    return new SSOVisibilityUseCaseImpl_Factory(allerenSettingsProvider);
  }

  /**
   * Creates the use case directly from an already resolved AllerenSettings, bypassing the provider.
   */
  public static SSOVisibilityUseCaseImpl newInstance(AllerenSettings allerenSettings) {
    return new SSOVisibilityUseCaseImpl(allerenSettings);
  }
}
