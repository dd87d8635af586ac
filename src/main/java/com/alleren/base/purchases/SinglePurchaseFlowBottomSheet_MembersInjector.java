/*
 * Gives a SinglePurchaseFlowBottomSheet its ViewModelProvider.Factory. The constructor, or the
 * static create method, captures a single provider. injectMembers later asks that provider for the
 * factory and delegates to SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory.
 */
package com.alleren.base.purchases;

import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class SinglePurchaseFlowBottomSheet_MembersInjector implements MembersInjector<SinglePurchaseFlowBottomSheet> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public SinglePurchaseFlowBottomSheet_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<SinglePurchaseFlowBottomSheet> create(Provider<ViewModelProvider.Factory> factoryProvider) {
        return new SinglePurchaseFlowBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * Makes one provider lookup per call and touches no other members.
     */
    public void injectMembers(SinglePurchaseFlowBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
