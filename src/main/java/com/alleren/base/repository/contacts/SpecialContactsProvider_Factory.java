package com.alleren.base.repository.contacts;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.providers.SpecialContactsSource;

/**
 * Dagger factory for SpecialContactsProvider. Each get() builds a new instance from the current
 * SpecialContactsSource.
 */
public final class SpecialContactsProvider_Factory implements Factory {
  private final Provider<SpecialContactsSource> resourceProvider;

  private SpecialContactsProvider_Factory(Provider<SpecialContactsSource> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public static SpecialContactsProvider_Factory create(
      Provider<SpecialContactsSource> resourceProvider) {
    return new SpecialContactsProvider_Factory(resourceProvider);
  }

  /**
   * Builds a provider directly when a SpecialContactsSource is already at hand.
   */
  public static SpecialContactsProvider newInstance(SpecialContactsSource resource) {
    return new SpecialContactsProvider(resource);
  }

  @Override
  public SpecialContactsProvider get() {
    return newInstance(resourceProvider.get());
  }
}
