/*
 * Supplies IntegrationsAuthenticationRepository to Dagger from three providers: app executors, the
 * API manager and the account-integrations database transaction. create only stores the providers.
 * Each get resolves all three, casts them to the expected types and passes them to newInstance.
 * newInstance can call the protected constructor because this class is in the repository's
 * package.
 */
package com.alleren.base.repository.integrations;

import com.alleren.base.repository.database.AccountIntegrationsDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;

import app.analytics3.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IntegrationsAuthenticationRepository_Factory implements Factory {
  private final Provider appExecutorsProvider;

  private final Provider baseApiManagerProvider;

  private final Provider accountIntegrationsDBTransactionProvider;

  private IntegrationsAuthenticationRepository_Factory(
      Provider appExecutorsProvider,
      Provider baseApiManagerProvider,
      Provider accountIntegrationsDBTransactionProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.accountIntegrationsDBTransactionProvider = accountIntegrationsDBTransactionProvider;
  }

  @Override
  public IntegrationsAuthenticationRepository get() {
    // The argument order must match the constructor's: executors, API manager, then database
    // transaction. A provider of the wrong type fails here with a ClassCastException.
    return newInstance((AppExecutors) appExecutorsProvider.get(), (BaseApiManager) baseApiManagerProvider.get(), (AccountIntegrationsDBTransaction) accountIntegrationsDBTransactionProvider.get());
  }

  public static IntegrationsAuthenticationRepository_Factory create(
      Provider appExecutorsProvider,
      Provider baseApiManagerProvider,
      Provider accountIntegrationsDBTransactionProvider) {
    return new IntegrationsAuthenticationRepository_Factory(appExecutorsProvider, baseApiManagerProvider, accountIntegrationsDBTransactionProvider);
  }

  /**
   * Builds the repository from dependencies that are already resolved, bypassing the providers.
   */
  public static IntegrationsAuthenticationRepository newInstance(AppExecutors appExecutors, BaseApiManager apiManager, AccountIntegrationsDBTransaction accountIntegrationsDBTransaction) {
    return new IntegrationsAuthenticationRepository(appExecutors, apiManager, accountIntegrationsDBTransaction);
  }
}
