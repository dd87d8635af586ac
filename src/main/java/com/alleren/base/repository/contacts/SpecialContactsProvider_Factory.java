package com.alleren.base.repository.contacts;

import dagger.internal.Factory;
import dagger.internal.Provider;

import resources.ResourceHelper;

/**
 * Dagger factory for SpecialContactsProvider. Each get() builds a new instance from the current
 * ResourceHelper.
 */
public final class SpecialContactsProvider_Factory implements Factory {
  private final Provider<ResourceHelper> resourceProvider;

  private SpecialContactsProvider_Factory(Provider<ResourceHelper> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  public static SpecialContactsProvider_Factory create(
      Provider<ResourceHelper> resourceProvider) {
    return new SpecialContactsProvider_Factory(resourceProvider);
  }

  /**
   * Builds a provider directly when a ResourceHelper is already at hand.
   */
  public static SpecialContactsProvider newInstance(ResourceHelper resource) {
    return new SpecialContactsProvider(resource);
  }

  @Override
  public SpecialContactsProvider get() {
    return newInstance(resourceProvider.get());
  }
}
