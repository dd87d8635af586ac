/*
 * Fills NavigationMenuView's injected AccountManager for Dagger: injectMembers takes an instance
 * from the provider and writes it into the view's protected accountManager field, which this class
 * can reach because it shares the view's package.
 */
package com.alleren.base.components;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NavigationMenuView_MembersInjector implements MembersInjector<NavigationMenuView> {
  private final Provider<AccountManager> accountManagerProvider;

  public NavigationMenuView_MembersInjector(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<NavigationMenuView> create(
      Provider<AccountManager> accountManagerProvider) {
    return new NavigationMenuView_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(NavigationMenuView instance) {
    // get() is called on every injection, so each view receives whatever the provider returns at
    // that moment.
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(NavigationMenuView instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
