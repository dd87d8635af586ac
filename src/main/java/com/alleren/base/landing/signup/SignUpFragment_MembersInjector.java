/*
 * Fills the view model factory and permission helper fields of a SignUpFragment. injectMembers
 * pulls one value from each provider and writes it through the static inject methods. Callers can
 * also use those methods on their own with values they already hold.
 */
package com.alleren.base.landing.signup;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

import app.permission.PermissionHelper;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private SignUpFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // The view model factory is set before the permission helper, and each call takes a fresh
    // value from its provider.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
  }

  public static MembersInjector<SignUpFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    return new SignUpFragment_MembersInjector(viewModelFactoryProvider, permissionHelperProvider);
  }

  public static void injectViewModelFactory(
      SignUpFragment instance, ViewModelProvider.Factory viewModelFactory) {
    // The field is assigned directly, so viewModelFactory must stay reachable from this package
    // rather than private.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPermissionHelper(
      SignUpFragment instance, PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}
