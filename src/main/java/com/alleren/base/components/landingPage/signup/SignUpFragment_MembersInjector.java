/*
 * Supplies SignUpFragment with its view-model factory. injectMembers asks the provider for a
 * Factory on each call and writes it straight into the fragment's viewModelFactory field.
 */
package com.alleren.base.components.landingPage.signup;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public SignUpFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<SignUpFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new SignUpFragment_MembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(SignUpFragment instance) {
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    /**
     * Writes the field directly, which requires viewModelFactory to be visible from this class in
     * the same package.
     */
    public static void injectViewModelFactory(SignUpFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
