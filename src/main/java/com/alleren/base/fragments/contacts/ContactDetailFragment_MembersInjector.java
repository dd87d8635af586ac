/*
 * Injects the fragment's AccountManager. create wraps a Provider; injectMembers takes one
 * AccountManager from it on each call and passes it to injectAccountManager, which writes the
 * fragment's accountManager field directly from this same package, so that field must stay at
 * least package-visible.
 */
package com.alleren.base.fragments.contacts;

import com.alleren.base.helpers.accounts.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactDetailFragment_MembersInjector implements MembersInjector<ContactDetailFragment> {
  private final Provider<AccountManager> accountManagerProvider;

  public ContactDetailFragment_MembersInjector(Provider<AccountManager> accountManagerProvider) {
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<ContactDetailFragment> create(
      Provider<AccountManager> accountManagerProvider) {
    return new ContactDetailFragment_MembersInjector(accountManagerProvider);
  }

  @Override
  public void injectMembers(ContactDetailFragment instance) {
    injectAccountManager(instance, accountManagerProvider.get());
  }

  public static void injectAccountManager(
      ContactDetailFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
