/*
 * Fills the three @Inject fields of LoginStateHandlingFragment from providers, calling each
 * provider once per injection. The static inject methods are public so that subclass injectors can
 * reuse them for these base fields. It writes the protected fields directly, which only works
 * because the class is in the same package.
 */
package com.alleren.base.landing.login;

import app.analytics3.ViewModelFactory;
import app.permission.PermissionHelper;

import com.alleren.base.core.util.DialogHelper;

import dagger.MembersInjector;

import dagger.internal.Provider;

/**
 * One instance serves any number of fragments; it holds only the providers, not per-fragment
 * state.
 */
public final class LoginStateHandlingFragment_MembersInjector implements MembersInjector<LoginStateHandlingFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<DialogHelper> dialogPresenterProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private LoginStateHandlingFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DialogHelper> dialogPresenterProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dialogPresenterProvider = dialogPresenterProvider;
    this.permissionHelperProvider = permissionHelperProvider;
  }

  public static MembersInjector<LoginStateHandlingFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DialogHelper> dialogPresenterProvider,
      Provider<PermissionHelper> permissionHelperProvider) {
    // Instances are created only through this factory method, because the constructor is private.
    return new LoginStateHandlingFragment_MembersInjector(viewModelFactoryProvider, dialogPresenterProvider, permissionHelperProvider);
  }

  @Override
  public void injectMembers(LoginStateHandlingFragment instance) {
    // Calls get on each provider for every fragment, so the provider's own scoping decides whether
    // fragments share an instance.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectDialogPresenter(instance, dialogPresenterProvider.get());
    injectPermissionHelper(instance, permissionHelperProvider.get());
  }

  /**
   * Also called by ResetPasswordFragment_MembersInjector to set the base-class field.
   */
  public static void injectViewModelFactory(LoginStateHandlingFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectDialogPresenter(LoginStateHandlingFragment instance,
      DialogHelper dialogPresenter) {
    instance.dialogPresenter = dialogPresenter;
  }

  public static void injectPermissionHelper(LoginStateHandlingFragment instance,
      PermissionHelper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }
}
