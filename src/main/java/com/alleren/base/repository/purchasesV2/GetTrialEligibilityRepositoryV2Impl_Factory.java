/*
 * Builds GetTrialEligibilityRepositoryV2Impl objects for Dagger. create wraps the two dependency
 * providers in a factory, and each get() call reads one BaseApiService and one DispatchersProvider
 * from them and passes both to newInstance, which calls the constructor directly. Callers that
 * already hold both dependencies can call newInstance without a factory.
 */
package com.alleren.base.repository.purchasesV2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.http.apis.BaseApiService;

import app.analytics3.DispatchersProvider;


public final class GetTrialEligibilityRepositoryV2Impl_Factory implements Factory {
  private final Provider baseApiServiceProvider;

  private final Provider dispatchersProvider;

  private GetTrialEligibilityRepositoryV2Impl_Factory(Provider baseApiServiceProvider,
      Provider dispatchersProvider) {
    this.baseApiServiceProvider = baseApiServiceProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static GetTrialEligibilityRepositoryV2Impl_Factory create(
      Provider baseApiServiceProvider, Provider dispatchersProvider) {
    return new GetTrialEligibilityRepositoryV2Impl_Factory(baseApiServiceProvider, dispatchersProvider);
  }

  public static GetTrialEligibilityRepositoryV2Impl newInstance(BaseApiService baseApiService,
      DispatchersProvider dispatchers) {
    return new GetTrialEligibilityRepositoryV2Impl(baseApiService, dispatchers);
  }

  @Override
  public GetTrialEligibilityRepositoryV2Impl get() {
    // The providers are raw, so get() returns Object and each value is cast to the type
    // newInstance expects; a provider bound to the wrong type fails here with a
    // ClassCastException.
    return newInstance((BaseApiService) this.baseApiServiceProvider.get(), (DispatchersProvider) this.dispatchersProvider.get());
  }
}
