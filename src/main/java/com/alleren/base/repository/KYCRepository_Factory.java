/*
 * Builds KYCRepository objects from three Dagger providers. create only stores the providers. Each
 * get call pulls one BaseApiService, NetworkStatusChecker and DispatchersProvider and passes them
 * to newInstance, which runs the constructor. Because the providers are raw types, get casts their
 * values, so a provider that yields the wrong type only fails with ClassCastException when get
 * runs, not when create is called.
 */
package com.alleren.base.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.http.apis.BaseApiService;

import app.analytics3.DispatchersProvider;


import app.network.NetworkStatusChecker;

public final class KYCRepository_Factory implements Factory {
  private final Provider baseApiServiceProvider;

  private final Provider networkCheckerProvider;

  private final Provider dispatchersProvider;

  private KYCRepository_Factory(Provider baseApiServiceProvider,
      Provider networkCheckerProvider, Provider dispatchersProvider) {
    this.baseApiServiceProvider = baseApiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static KYCRepository_Factory create(Provider baseApiServiceProvider,
      Provider networkCheckerProvider, Provider dispatchersProvider) {
    return new KYCRepository_Factory(baseApiServiceProvider, networkCheckerProvider, dispatchersProvider);
  }

  public static KYCRepository newInstance(BaseApiService baseApiService,
      NetworkStatusChecker networkChecker, DispatchersProvider dispatchers) {
    return new KYCRepository(baseApiService, networkChecker, dispatchers);
  }

  /**
   * Each call makes a new KYCRepository, while whether the three dependencies are shared between
   * calls depends on the providers given to create.
   */
  @Override
  public KYCRepository get() {
    return newInstance((BaseApiService) baseApiServiceProvider.get(), (NetworkStatusChecker) networkCheckerProvider.get(), (DispatchersProvider) dispatchersProvider.get());
  }
}
