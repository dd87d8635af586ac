package com.alleren.base.repository;

import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;

import di.Provider;
import di.DependencyProvider;

/**
 * Builds a TrialNumberRepository from an API manager provider and a numbers transaction provider.
 */
public final class TrialNumberRepository_Factory implements Provider {
  private final DependencyProvider baseApiManagerProvider;

  private final DependencyProvider numbersDBTransactionProvider;

  private TrialNumberRepository_Factory(DependencyProvider baseApiManagerProvider,
      DependencyProvider numbersDBTransactionProvider) {
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
  }

  public static TrialNumberRepository_Factory create(DependencyProvider baseApiManagerProvider,
      DependencyProvider numbersDBTransactionProvider) {
    return new TrialNumberRepository_Factory(baseApiManagerProvider, numbersDBTransactionProvider);
  }

  public static TrialNumberRepository newInstance(BaseApiManager baseApiManager,
      NumbersDBTransaction numbersDBTransaction) {
    return new TrialNumberRepository(baseApiManager, numbersDBTransaction);
  }

  @Override
  public TrialNumberRepository get() {
    // The casts must agree with newInstance's parameter types; a mismatched binding fails only
    // when get() runs.
    return newInstance((BaseApiManager) baseApiManagerProvider.get(), (NumbersDBTransaction) numbersDBTransactionProvider.get());
  }
}
