package com.alleren.base.landing.login;

import androidx.lifecycle.ViewModelProvider;

import injector.MembersInjector;

import provider.DependencyProvider;

/**
 * Fills the viewModelFactory field of a ForgotPasswordFragment after the fragment has been
 * constructed.
 */
public final class ForgotPasswordFragment_MembersInjector implements MembersInjector {
    private final DependencyProvider viewModelFactoryProvider;

    private ForgotPasswordFragment_MembersInjector(DependencyProvider viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector create(DependencyProvider viewModelFactoryProvider) {
        return new ForgotPasswordFragment_MembersInjector(viewModelFactoryProvider);
    }

    public static void injectViewModelFactory(ForgotPasswordFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        // Direct field write, so the field must stay non-private and visible within this package.
        instance.viewModelFactory = viewModelFactory;
    }

    public void injectMembers(Object instance) {
        // Throws ClassCastException if handed anything but a ForgotPasswordFragment.
        injectMembers((ForgotPasswordFragment) instance);
    }

    public void injectMembers(ForgotPasswordFragment instance) {
        // The factory is fetched from the provider on each injection, not held by the injector.
        injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
    }
}
