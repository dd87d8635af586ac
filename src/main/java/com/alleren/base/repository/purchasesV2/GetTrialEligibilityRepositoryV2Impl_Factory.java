package com.alleren.base.repository.purchasesV2;

import com.alleren.base.repository.http.apis.BaseApiService;

import app.analytics3.DispatchersProvider;

import di.Provider;
import di.DependencyProvider;

/**
 * Supplies a fresh GetTrialEligibilityRepositoryV2Impl on every get(); the dependency providers
 * are held and only asked at that point, not when the factory is built.
 */
public final class GetTrialEligibilityRepositoryV2Impl_Factory implements Provider {
  private final DependencyProvider baseApiServiceProvider;

  private final DependencyProvider dispatchersProvider;

  private GetTrialEligibilityRepositoryV2Impl_Factory(DependencyProvider baseApiServiceProvider,
      DependencyProvider dispatchersProvider) {
    this.baseApiServiceProvider = baseApiServiceProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static GetTrialEligibilityRepositoryV2Impl_Factory create(
      DependencyProvider baseApiServiceProvider, DependencyProvider dispatchersProvider) {
    return new GetTrialEligibilityRepositoryV2Impl_Factory(baseApiServiceProvider, dispatchersProvider);
  }

  /**
   * Builds the repository straight from already-resolved dependencies, so callers that hold the
   * instances can skip the providers.
   */
  public static GetTrialEligibilityRepositoryV2Impl newInstance(BaseApiService baseApiService,
      DispatchersProvider dispatchers) {
    return new GetTrialEligibilityRepositoryV2Impl(baseApiService, dispatchers);
  }

  @Override
  public GetTrialEligibilityRepositoryV2Impl get() {
    // The casts assume the providers were wired in this order and yield these types; swapping the
    // two arguments to create() fails here with a ClassCastException.
    return newInstance((BaseApiService) this.baseApiServiceProvider.get(), (DispatchersProvider) this.dispatchersProvider.get());
  }
}
