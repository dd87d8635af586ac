/*
 * Dagger factory that supplies a GeocoderFactory by taking a Context from its provider on each get
 * call, so every get yields a new GeocoderFactory; create and newGeocoderFactory are static entry
 * points for building the factory or the object directly.
 */
package com.alleren.base.helpers.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeocoderFactory_Factory implements Factory<GeocoderFactory> {
  private final Provider<Context> contextProvider;

  public GeocoderFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeocoderFactory get() {
    return newGeocoderFactory(contextProvider.get());
  }

  public static GeocoderFactory_Factory create(Provider<Context> contextProvider) {
    return new GeocoderFactory_Factory(contextProvider);
  }

  public static GeocoderFactory newGeocoderFactory(Context context) {
    return new GeocoderFactory(context);
  }
}
