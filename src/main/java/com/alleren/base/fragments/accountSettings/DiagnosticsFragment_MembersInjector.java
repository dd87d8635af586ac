/*
 * Fills the fragment's three @Inject fields with Dagger. injectMembers takes one value from each
 * provider in the order account manager, diagnostics helper, support helper. It assigns each
 * through a static method that writes the protected field directly from the same package.
 */
package com.alleren.base.fragments.accountSettings;

import com.alleren.base.diagnostics.DiagnosticsHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.util.SupportHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiagnosticsFragment_MembersInjector implements MembersInjector<DiagnosticsFragment> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<DiagnosticsHelper> diagnosticsHelperProvider;

  private final Provider<SupportHelper> supportHelperProvider;

  public DiagnosticsFragment_MembersInjector(Provider<AccountManager> accountManagerProvider,
      Provider<DiagnosticsHelper> diagnosticsHelperProvider,
      Provider<SupportHelper> supportHelperProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.diagnosticsHelperProvider = diagnosticsHelperProvider;
    this.supportHelperProvider = supportHelperProvider;
  }

  /**
   * Static factory, equivalent to the constructor, holding the three providers for later
   * injections.
   */
  public static MembersInjector<DiagnosticsFragment> create(
      Provider<AccountManager> accountManagerProvider,
      Provider<DiagnosticsHelper> diagnosticsHelperProvider,
      Provider<SupportHelper> supportHelperProvider) {
    return new DiagnosticsFragment_MembersInjector(accountManagerProvider, diagnosticsHelperProvider, supportHelperProvider);
  }

  @Override
  public void injectMembers(DiagnosticsFragment instance) {
    // get() is called on each provider at every injection, so the provider's scoping decides
    // whether instances are shared between fragments.
    injectAccountManager(instance, accountManagerProvider.get());
    injectDiagnosticsHelper(instance, diagnosticsHelperProvider.get());
    injectSupportHelper(instance, supportHelperProvider.get());
  }

  public static void injectAccountManager(DiagnosticsFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectDiagnosticsHelper(DiagnosticsFragment instance,
      DiagnosticsHelper diagnosticsHelper) {
    instance.diagnosticsHelper = diagnosticsHelper;
  }

  public static void injectSupportHelper(DiagnosticsFragment instance, SupportHelper supportHelper) {
    instance.supportHelper = supportHelper;
  }
}
