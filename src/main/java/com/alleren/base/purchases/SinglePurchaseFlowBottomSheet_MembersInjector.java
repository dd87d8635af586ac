package com.alleren.base.purchases;

import androidx.lifecycle.o0;

import h.a;

public final class SinglePurchaseFlowBottomSheet_MembersInjector implements a<SinglePurchaseFlowBottomSheet> {
    private final l.a.a<o0.b> factoryProvider;

    public SinglePurchaseFlowBottomSheet_MembersInjector(l.a.a<o0.b> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static a<SinglePurchaseFlowBottomSheet> create(l.a.a<o0.b> factoryProvider) {
        return new SinglePurchaseFlowBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * The factory field lives on the shared parent sheet; a new provider instance is fetched per
     * injection.
     */
    public void injectMembers(SinglePurchaseFlowBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
