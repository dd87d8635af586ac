/*
 * Fills the injectable fields of a SelectRegionFragment from four Dagger providers. create wraps
 * the providers, and injectMembers then asks each provider for a value and hands it to the
 * matching static inject method. Each inject method writes its value straight into the fragment's
 * field. The static methods can also be called alone to set a single field. The casts assume each
 * provider yields the type named in its inject method, so a provider bound to another type fails
 * with ClassCastException at injection time.
 */
package com.alleren.base.purchases.region;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

import app.location2.GeocoderFactory;
import app.location2.LocationTracker;

import app.permission.PermissionHelper;

public final class SelectRegionFragment_MembersInjector implements MembersInjector<SelectRegionFragment> {
  /**
   * Raw providers whose values are cast only when injectMembers runs.
   */
  private final  Provider viewModelFactoryProvider;

  private final  Provider permissionHelperProvider;

  private final  Provider geocoderFactoryProvider;

  private final  Provider locationManagerProvider;

  /**
   * Private, so instances come only from create.
   */
  private SelectRegionFragment_MembersInjector( Provider viewModelFactoryProvider,
       Provider permissionHelperProvider,
       Provider geocoderFactoryProvider,
       Provider locationManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.geocoderFactoryProvider = geocoderFactoryProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<SelectRegionFragment> create(
       Provider viewModelFactoryProvider,
       Provider permissionHelperProvider,
       Provider geocoderFactoryProvider,
       Provider locationManagerProvider) {
    return new SelectRegionFragment_MembersInjector(viewModelFactoryProvider, permissionHelperProvider, geocoderFactoryProvider, locationManagerProvider);
  }

  @Override
  public void injectMembers(SelectRegionFragment instance) {
    injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
    injectPermissionHelper(instance, (PermissionHelper) permissionHelperProvider.get());
    injectGeocoderFactory(instance, (GeocoderFactory) geocoderFactoryProvider.get());
    injectLocationManager(instance, (LocationTracker) locationManagerProvider.get());
  }

  public static void injectViewModelFactory(SelectRegionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field write from the same package, so the fragment's field cannot be private.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPermissionHelper(SelectRegionFragment instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectGeocoderFactory(SelectRegionFragment instance,
      GeocoderFactory geocoderFactory) {
    instance.geocoderFactory = geocoderFactory;
  }

  public static void injectLocationManager(SelectRegionFragment instance,
      LocationTracker locationManager) {
    instance.locationManager = locationManager;
  }
}
