/*
 * Fills the viewModelFactory field of a ForgotPasswordFragment from a stored provider. create
 * wraps the provider, and each injectMembers call reads one factory from it. That factory is
 * written through injectViewModelFactory, which can also be called directly with a factory already
 * in hand.
 */
package com.alleren.base.landing.login;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector {
    private final Provider viewModelFactoryProvider;

    private ForgotPasswordFragment_MembersInjector(Provider viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector create(Provider viewModelFactoryProvider) {
        return new ForgotPasswordFragment_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(ForgotPasswordFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * This untyped entry point comes from the MembersInjector interface; passing anything other
     * than a ForgotPasswordFragment throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((ForgotPasswordFragment) instance);
    }

    public void injectMembers(ForgotPasswordFragment instance) {
        injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
    }
}
