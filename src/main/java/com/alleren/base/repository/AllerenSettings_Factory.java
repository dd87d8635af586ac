/*
 * Supplies AllerenSettings objects for dependency injection from four providers: settings database
 * access, the account manager, remote configuration and coroutine dispatchers. create stores the
 * providers. get reads each provider once per call and hands the values to newInstance, which
 * calls the AllerenSettings constructor.
 */
package com.alleren.base.repository;

import app.featureflags.RemoteConfigUseCase;

import com.alleren.base.repository.database.SettingDBTransaction;

import app.analytics3.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A new AllerenSettings is built on each get(). Its AccountManager comes from the account manager
 * provider, so whether it is shared depends on that provider's scope.
 */
public final class AllerenSettings_Factory implements Factory {
  /**
   * All four providers are raw, so get casts each value to the type newInstance expects.
   */
  private final Provider dbTransactionProvider;

  private final Provider accountManagerProvider;

  private final Provider remoteConfigUseCaseProvider;

  private final Provider dispatchersProvider;

  private AllerenSettings_Factory(Provider dbTransactionProvider,
      Provider accountManagerProvider, Provider remoteConfigUseCaseProvider,
      Provider dispatchersProvider) {
    this.dbTransactionProvider = dbTransactionProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.remoteConfigUseCaseProvider = remoteConfigUseCaseProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public AllerenSettings get() {
    return newInstance((SettingDBTransaction) dbTransactionProvider.get(), (AccountManager) accountManagerProvider.get(), (RemoteConfigUseCase) remoteConfigUseCaseProvider.get(), (DispatchersProvider) dispatchersProvider.get());}

  public static AllerenSettings_Factory create(Provider dbTransactionProvider,
      Provider accountManagerProvider, Provider remoteConfigUseCaseProvider,
      Provider dispatchersProvider) {
    return new AllerenSettings_Factory(dbTransactionProvider, accountManagerProvider, remoteConfigUseCaseProvider, dispatchersProvider);
  }

  /**
   * The parameter order here fixes the order of the casts in get.
   */
  public static AllerenSettings newInstance(SettingDBTransaction dbTransaction,
      AccountManager accountManager, RemoteConfigUseCase remoteConfigUseCase,
      DispatchersProvider dispatchers) {
    return new AllerenSettings(dbTransaction, accountManager, remoteConfigUseCase, dispatchers);
  }
}
