package com.alleren.base.landing.login;

import com.alleren.base.core.app.permissions.PermissionHelper;
import com.alleren.base.core.util.DialogPresenter;
import com.alleren.base.gadgets.ViewModelFactory;

import h.a;

public final class LogInFragment_MembersInjector implements a<LogInFragment> {
    private final l.a.a<ViewModelFactory> viewModelFactoryProvider;

    private final l.a.a<DialogPresenter> dialogPresenterProvider;

    private final l.a.a<PermissionHelper> permissionHelperProvider;

    /**
     * Providers are held rather than resolved here; nothing is created until injectMembers runs.
     */
    public LogInFragment_MembersInjector(l.a.a<ViewModelFactory> viewModelFactoryProvider, l.a.a<DialogPresenter> dialogPresenterProvider, l.a.a<PermissionHelper> permissionHelperProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.dialogPresenterProvider = dialogPresenterProvider;
        this.permissionHelperProvider = permissionHelperProvider;
    }

    public static a<LogInFragment> create(l.a.a<ViewModelFactory> viewModelFactoryProvider, l.a.a<DialogPresenter> dialogPresenterProvider, l.a.a<PermissionHelper> permissionHelperProvider) {
        return new LogInFragment_MembersInjector(viewModelFactoryProvider, dialogPresenterProvider, permissionHelperProvider);
    }

    /**
     * Each provider is asked once per injection, in this order, so a fresh or scoped instance is
     * whatever that provider hands out.
     */
    public void injectMembers(LogInFragment instance) {
        // The fields live on the parent fragment, so the parent's static injectors set them rather
        // than this class.
        LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        LoginStateHandlingFragment_MembersInjector.injectDialogPresenter(instance, this.dialogPresenterProvider.get());
        LoginStateHandlingFragment_MembersInjector.injectPermissionHelper(instance, this.permissionHelperProvider.get());
    }
}
