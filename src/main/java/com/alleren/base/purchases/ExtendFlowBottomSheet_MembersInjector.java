/*
 * Fills an ExtendFlowBottomSheet with a ViewModelProvider.Factory after construction. It holds one
 * provider, and injectMembers hands that provider's current value to the shared
 * SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory routine.
 */
package com.alleren.base.purchases;

import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class ExtendFlowBottomSheet_MembersInjector implements MembersInjector<ExtendFlowBottomSheet> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public ExtendFlowBottomSheet_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<ExtendFlowBottomSheet> create(Provider<ViewModelProvider.Factory> factoryProvider) {
        return new ExtendFlowBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * The provider is read on every call, so each sheet receives whatever that binding yields at
     * that moment.
     */
    public void injectMembers(ExtendFlowBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
