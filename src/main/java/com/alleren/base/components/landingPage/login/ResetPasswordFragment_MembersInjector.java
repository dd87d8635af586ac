/*
 * Sets the injectable fields of a ResetPasswordFragment from three providers. injectMembers first
 * fills the two fields declared in LoginStateHandlingFragment through that class's injector. It
 * then sets the fragment's own viewModelFactory. Each provider's get() is called once per
 * injection, so every injection takes whatever instance that provider returns at that moment.
 */
package com.alleren.base.components.landingPage.login;

import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.ErrorDialogPresenter;
import com.alleren.base.fragments.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordFragment_MembersInjector implements MembersInjector<ResetPasswordFragment> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;
    private final Provider<ErrorDialogPresenter> errorDialogPresenterProvider;
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider2;

    public ResetPasswordFragment_MembersInjector(
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<ErrorDialogPresenter> errorDialogPresenterProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider2) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.errorDialogPresenterProvider = errorDialogPresenterProvider;
        this.viewModelFactoryProvider2 = viewModelFactoryProvider2;
    }

    public static MembersInjector<ResetPasswordFragment> create(
            Provider<ViewModelFactory> viewModelFactoryProvider,
            Provider<ErrorDialogPresenter> errorDialogPresenterProvider,
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider2) {
        return new ResetPasswordFragment_MembersInjector(viewModelFactoryProvider, errorDialogPresenterProvider, viewModelFactoryProvider2);
    }

    @Override
    public void injectMembers(ResetPasswordFragment instance) {
        // Superclass fields are set first, then the subclass field, so a field with the same name
        // in the subclass is written last.
        LoginStateHandlingFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        LoginStateHandlingFragment_MembersInjector.injectErrorDialogPresenter(instance, errorDialogPresenterProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider2.get());
    }

    /**
     * Writes the field directly. This works because the injector lives in the fragment's package
     * and the field is protected.
     */
    public static void injectViewModelFactory(ResetPasswordFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
