/*
 * Builds NumberPurchaseRepositoryV2Impl objects for Dagger. create stores the two dependency
 * providers, and each get() call reads a BaseApiService and a DispatchersProvider from them and
 * hands both to newInstance, which simply runs the constructor. newInstance can also be used on
 * its own when both dependencies are already available.
 */
package com.alleren.base.repository.purchasesV2.number;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.http.apis.BaseApiService;

import app.analytics3.DispatchersProvider;


public final class NumberPurchaseRepositoryV2Impl_Factory implements Factory {
  private final Provider baseApiServiceProvider;

  private final Provider dispatchersProvider;

  private NumberPurchaseRepositoryV2Impl_Factory(Provider baseApiServiceProvider,
      Provider dispatchersProvider) {
    this.baseApiServiceProvider = baseApiServiceProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static NumberPurchaseRepositoryV2Impl_Factory create(
      Provider baseApiServiceProvider, Provider dispatchersProvider) {
    return new NumberPurchaseRepositoryV2Impl_Factory(baseApiServiceProvider, dispatchersProvider);
  }

  public static NumberPurchaseRepositoryV2Impl newInstance(BaseApiService baseApiService,
      DispatchersProvider dispatchers) {
    return new NumberPurchaseRepositoryV2Impl(baseApiService, dispatchers);
  }

  @Override
  public NumberPurchaseRepositoryV2Impl get() {
    // Raw providers return Object, so each value is cast before construction; a provider bound to
    // another type throws ClassCastException at this point.
    return newInstance((BaseApiService) this.baseApiServiceProvider.get(), (DispatchersProvider) this.dispatchersProvider.get());
  }
}
