/*
 * Fills the five dependency fields of AddressInfoFragment for Dagger: a ViewModel factory, an
 * account manager, an API manager, a permission helper and a support helper. The constructor or
 * create stores one Provider per field. injectMembers then asks each provider for a value and
 * passes it to the matching static setter, in the order factory, account manager, API manager,
 * permission helper, support helper. The static setters assign the fragment's fields directly, so
 * those fields cannot be private, and each setter can also be called alone to set a single field.
 */
package com.alleren.base.purchases.packages.numbers;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.util.SupportHelper;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.http.apis.BaseApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.permission.PermissionHelper;

public final class AddressInfoFragment_MembersInjector implements MembersInjector<AddressInfoFragment> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<BaseApiManager> baseApiManagerProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<SupportHelper> supportHelperProvider;

  public AddressInfoFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<BaseApiManager> baseApiManagerProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SupportHelper> supportHelperProvider) {
    this.factoryProvider = factoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.supportHelperProvider = supportHelperProvider;
  }

  public static MembersInjector<AddressInfoFragment> create(
      Provider<ViewModelProvider.Factory> factoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<BaseApiManager> baseApiManagerProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SupportHelper> supportHelperProvider) {
    // Equivalent to calling the constructor, returning the result typed as the MembersInjector
    // interface.
    return new AddressInfoFragment_MembersInjector(factoryProvider, accountManagerProvider, baseApiManagerProvider, permissionHelperProvider, supportHelperProvider);
  }

  @Override
  public void injectMembers(AddressInfoFragment instance) {
    // Each call to injectMembers calls get on every provider again. Whether the fragment receives
    // a shared or a fresh object therefore depends on how each provider is bound.
    injectFactory(instance, factoryProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectBaseApiManager(instance, baseApiManagerProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectSupportHelper(instance, supportHelperProvider.get());
  }

  public static void injectFactory(AddressInfoFragment instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }

  public static void injectAccountManager(AddressInfoFragment instance,
      AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  public static void injectBaseApiManager(AddressInfoFragment instance,
      BaseApiManager baseApiManager) {
    instance.baseApiManager = baseApiManager;
  }

  public static void injectPermissionHelper(AddressInfoFragment instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectSupportHelper(AddressInfoFragment instance, SupportHelper supportHelper) {
    instance.supportHelper = supportHelper;
  }
}
