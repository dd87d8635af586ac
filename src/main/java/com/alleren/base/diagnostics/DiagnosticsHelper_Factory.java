/*
 * A Dagger Factory that builds a DiagnosticsHelper from three providers. get() asks each provider
 * for a value at call time and passes the values to the constructor, so every call yields a new
 * helper. Any single-instance behaviour promised by @Singleton must come from the component that
 * wraps this factory. create builds a factory from providers, and newDiagnosticsHelper builds a
 * helper directly from ready values.
 */
package com.alleren.base.diagnostics;

import android.content.Context;

import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.helpers.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiagnosticsHelper_Factory implements Factory<DiagnosticsHelper> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider;

  private final Provider<Context> contextProvider;

  public DiagnosticsHelper_Factory(
      Provider<AccountManager> accountManagerProvider,
      Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider,
      Provider<Context> contextProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.initialSyncStatusDBTransactionProvider = initialSyncStatusDBTransactionProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DiagnosticsHelper get() {
    // The argument order must match the DiagnosticsHelper constructor: account manager,
    // sync-status transaction, context.
    return new DiagnosticsHelper(
        accountManagerProvider.get(),
        initialSyncStatusDBTransactionProvider.get(),
        contextProvider.get());
  }

  public static DiagnosticsHelper_Factory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<InitialSyncStatusDBTransaction> initialSyncStatusDBTransactionProvider,
      Provider<Context> contextProvider) {
    return new DiagnosticsHelper_Factory(
        accountManagerProvider, initialSyncStatusDBTransactionProvider, contextProvider);
  }

  public static DiagnosticsHelper newDiagnosticsHelper(
      AccountManager accountManager,
      InitialSyncStatusDBTransaction initialSyncStatusDBTransaction,
      Context context) {
    return new DiagnosticsHelper(accountManager, initialSyncStatusDBTransaction, context);
  }
}
