/*
 * Supplies a LogInFragment with three dependencies after construction: a view-model factory, a
 * dialog helper and a permission helper. create wraps the three providers in an injector instance.
 * injectMembers then pulls one value from each provider and passes it, with the fragment, to the
 * matching static helper of LoginStateHandlingFragment_MembersInjector, so the fragment is filled
 * through the routines its parent type uses.
 */
package com.alleren.base.landing.login;

import app.permission.PermissionHelper;
import com.alleren.base.core.util.DialogHelper;
import app.analytics3.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class LogInFragment_MembersInjector implements MembersInjector<LogInFragment> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    private final Provider<DialogHelper> dialogPresenterProvider;

    private final Provider<PermissionHelper> permissionHelperProvider;

    public LogInFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<DialogHelper> dialogPresenterProvider, Provider<PermissionHelper> permissionHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.dialogPresenterProvider = dialogPresenterProvider;
        this.permissionHelperProvider = permissionHelperProvider;
    }

    public static MembersInjector<LogInFragment> create(Provider<ViewModelFactory> viewModelFactoryProvider, Provider<DialogHelper> dialogPresenterProvider, Provider<PermissionHelper> permissionHelperProvider) {
        return new LogInFragment_MembersInjector(viewModelFactoryProvider, dialogPresenterProvider, permissionHelperProvider);
    }

    /**
     * Each call asks every provider again, so whether two fragments share an instance depends on
     * how that provider is bound. The three steps do not depend on each other's results.
     */
    public void injectMembers(LogInFragment instance) {
        LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        LoginStateHandlingFragment_MembersInjector.injectDialogPresenter(instance, this.dialogPresenterProvider.get());
        LoginStateHandlingFragment_MembersInjector.injectPermissionHelper(instance, this.permissionHelperProvider.get());
    }
}
