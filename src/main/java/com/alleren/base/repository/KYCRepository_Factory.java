package com.alleren.base.repository;

import com.alleren.base.repository.http.apis.BaseApiService;

import app.analytics3.DispatchersProvider;

import di.Provider;
import di.DependencyProvider;

import app.network.NetworkStatusChecker;

/**
 * Builds a KYCRepository from three injected providers, resolving each dependency afresh on every
 * get() call.
 */
public final class KYCRepository_Factory implements Provider {
  private final DependencyProvider baseApiServiceProvider;

  private final DependencyProvider networkCheckerProvider;

  private final DependencyProvider dispatchersProvider;

  private KYCRepository_Factory(DependencyProvider baseApiServiceProvider,
      DependencyProvider networkCheckerProvider, DependencyProvider dispatchersProvider) {
    this.baseApiServiceProvider = baseApiServiceProvider;
    this.networkCheckerProvider = networkCheckerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static KYCRepository_Factory create(DependencyProvider baseApiServiceProvider,
      DependencyProvider networkCheckerProvider, DependencyProvider dispatchersProvider) {
    return new KYCRepository_Factory(baseApiServiceProvider, networkCheckerProvider, dispatchersProvider);
  }

  /**
   * Direct construction path that bypasses the providers, for callers that already hold concrete
   * dependencies.
   */
  public static KYCRepository newInstance(BaseApiService baseApiService,
      NetworkStatusChecker networkChecker, DispatchersProvider dispatchers) {
    return new KYCRepository(baseApiService, networkChecker, dispatchers);
  }

  @Override
  public KYCRepository get() {
    // Each provider's result is cast to the constructor's parameter type, so a provider bound to
    // the wrong type fails here with a ClassCastException.
    return newInstance((BaseApiService) baseApiServiceProvider.get(), (NetworkStatusChecker) networkCheckerProvider.get(), (DispatchersProvider) dispatchersProvider.get());
  }
}
