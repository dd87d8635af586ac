/*
 * Injects a ResetPasswordFragment by first setting the three base-class fields through
 * LoginStateHandlingFragment_MembersInjector's static methods, and then setting the subclass's own
 * view-model factory field. It keeps one provider per field and calls each provider's get on every
 * injection.
 */
package com.alleren.base.landing.login;

import androidx.lifecycle.ViewModelProvider;

import app.analytics3.ViewModelFactory;
import app.permission.PermissionHelper;

import com.alleren.base.core.util.DialogHelper;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class ResetPasswordFragment_MembersInjector implements MembersInjector<ResetPasswordFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<DialogHelper> dialogPresenterProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  /**
   * Supplies the subclass's own viewModelFactory field, which has a different type from the base
   * field of the same name.
   */
  private final Provider<ViewModelProvider.Factory> resetViewModelFactoryProvider;

  private ResetPasswordFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DialogHelper> dialogPresenterProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ViewModelProvider.Factory> resetViewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.dialogPresenterProvider = dialogPresenterProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.resetViewModelFactoryProvider = resetViewModelFactoryProvider;
  }

  public static MembersInjector<ResetPasswordFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DialogHelper> dialogPresenterProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<ViewModelProvider.Factory> resetViewModelFactoryProvider) {
    return new ResetPasswordFragment_MembersInjector(viewModelFactoryProvider, dialogPresenterProvider, permissionHelperProvider, resetViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    // Base fields are filled first, using the base injector's static methods.
    LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    LoginStateHandlingFragment_MembersInjector.injectDialogPresenter(instance, dialogPresenterProvider.get());
    LoginStateHandlingFragment_MembersInjector.injectPermissionHelper(instance, permissionHelperProvider.get());
    // Fills the subclass field last; it does not overwrite the base-class field.
    injectViewModelFactory(instance, resetViewModelFactoryProvider.get());
  }

  /**
   * The parameter is typed ResetPasswordFragment, so instance.viewModelFactory names the
   * subclass's field, which hides the base one.
   */
  public static void injectViewModelFactory(ResetPasswordFragment instance,
      androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
