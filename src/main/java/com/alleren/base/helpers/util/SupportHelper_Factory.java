/*
 * Builds SupportHelper instances for Dagger. create wraps one provider each for AccountManager and
 * DiagnosticsHelper. newSupportHelper builds a helper directly from instances already in hand.
 */
package com.alleren.base.helpers.util;

import com.alleren.base.diagnostics.DiagnosticsHelper;
import com.alleren.base.helpers.accounts.AccountManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SupportHelper_Factory implements Factory<SupportHelper> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<DiagnosticsHelper> diagnosticsHelperProvider;

  public SupportHelper_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<DiagnosticsHelper> diagnosticsHelperProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.diagnosticsHelperProvider = diagnosticsHelperProvider;
  }

  /**
   * Each call constructs a new SupportHelper, pulling fresh values from both providers.
   */
  @Override
  public SupportHelper get() {
    return new SupportHelper(accountManagerProvider.get(), diagnosticsHelperProvider.get());
  }

  public static SupportHelper_Factory create(Provider<AccountManager> accountManagerProvider,
      Provider<DiagnosticsHelper> diagnosticsHelperProvider) {
    return new SupportHelper_Factory(accountManagerProvider, diagnosticsHelperProvider);
  }

  public static SupportHelper newSupportHelper(AccountManager accountManager,
      DiagnosticsHelper diagnosticsHelper) {
    return new SupportHelper(accountManager, diagnosticsHelper);
  }
}
