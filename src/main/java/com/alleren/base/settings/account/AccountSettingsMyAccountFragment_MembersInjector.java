/*
 * Fills the fragment's view-model factory and account manager by plain assignment on the given
 * instance, one static setter per field. Nothing here checks for null, so a null argument leaves
 * that field null.
 */
package com.alleren.base.settings.account;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.repository.AccountManager;

import dagger.MembersInjector;

/**
 * Static setters the DI component uses to fill the fragment's injected fields.
 */
public abstract class AccountSettingsMyAccountFragment_MembersInjector implements MembersInjector<AccountSettingsMyAccountFragment> {

  public static void injectViewModelFactory(AccountSettingsMyAccountFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAccountManager(AccountSettingsMyAccountFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
