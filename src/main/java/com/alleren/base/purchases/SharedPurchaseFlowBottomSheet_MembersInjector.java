/*
 * Fills the bottom sheet's view model factory field: injectMembers pulls a fresh factory from the
 * provider on each call and hands it to the static injectFactory, which other injection code can
 * also call directly.
 */
package com.alleren.base.purchases;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SharedPurchaseFlowBottomSheet_MembersInjector implements MembersInjector<SharedPurchaseFlowBottomSheet> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public SharedPurchaseFlowBottomSheet_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<SharedPurchaseFlowBottomSheet> create(Provider<ViewModelProvider.Factory> factoryProvider) {
        return new SharedPurchaseFlowBottomSheet_MembersInjector(factoryProvider);
    }

    @Override
    public void injectMembers(SharedPurchaseFlowBottomSheet instance) {
        injectFactory(instance, factoryProvider.get());
    }

    public static void injectFactory(SharedPurchaseFlowBottomSheet instance, ViewModelProvider.Factory factory) {
        // Writes the field directly, so it must be visible from this package; the value is not
        // checked for null.
        instance.factory = factory;
    }
}
