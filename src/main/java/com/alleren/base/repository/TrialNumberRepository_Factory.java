/*
 * Builds TrialNumberRepository objects from providers of a BaseApiManager and a
 * NumbersDBTransaction. create stores them. get pulls and casts one value from each on every call
 * and passes them to newInstance, so each call produces a separate repository.
 */
package com.alleren.base.repository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;


public final class TrialNumberRepository_Factory implements Factory {
  private final Provider baseApiManagerProvider;

  private final Provider numbersDBTransactionProvider;

  private TrialNumberRepository_Factory(Provider baseApiManagerProvider,
      Provider numbersDBTransactionProvider) {
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.numbersDBTransactionProvider = numbersDBTransactionProvider;
  }

  /**
   * Argument order must match the fields: the first provider must yield BaseApiManager and the
   * second NumbersDBTransaction, or the casts in get throw.
   */
  public static TrialNumberRepository_Factory create(Provider baseApiManagerProvider,
      Provider numbersDBTransactionProvider) {
    return new TrialNumberRepository_Factory(baseApiManagerProvider, numbersDBTransactionProvider);
  }

  public static TrialNumberRepository newInstance(BaseApiManager baseApiManager,
      NumbersDBTransaction numbersDBTransaction) {
    return new TrialNumberRepository(baseApiManager, numbersDBTransaction);
  }

  @Override
  public TrialNumberRepository get() {
    return newInstance((BaseApiManager) baseApiManagerProvider.get(), (NumbersDBTransaction) numbersDBTransactionProvider.get());
  }
}
