/*
 * Sets the viewModelFactory field on a ForgotPasswordSentFragment. create keeps the provider, and
 * each injectMembers call fetches one factory from it. That factory is assigned through the static
 * injectViewModelFactory, which can also be called on its own with a ready factory.
 */
package com.alleren.base.landing.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class ForgotPasswordSentFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelFactoryProvider;

    private ForgotPasswordSentFragment_MembersInjector(Provider viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector create(Provider viewModelFactoryProvider) {
        return new ForgotPasswordSentFragment_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(ForgotPasswordSentFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * This entry point serves the untyped MembersInjector interface; any object that is not a
     * ForgotPasswordSentFragment causes a ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((ForgotPasswordSentFragment) instance);
    }

    public void injectMembers(ForgotPasswordSentFragment instance) {
        injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
    }
}
