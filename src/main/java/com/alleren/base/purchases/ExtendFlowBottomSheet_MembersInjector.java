package com.alleren.base.purchases;

import androidx.lifecycle.o0;

import h.a;

public final class ExtendFlowBottomSheet_MembersInjector implements a<ExtendFlowBottomSheet> {
    private final l.a.a<o0.b> factoryProvider;

    /**
     * The provider is held, not resolved, until injection.
     */
    public ExtendFlowBottomSheet_MembersInjector(l.a.a<o0.b> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static a<ExtendFlowBottomSheet> create(l.a.a<o0.b> factoryProvider) {
        return new ExtendFlowBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * The factory field belongs to the shared parent sheet, so its injector sets it here.
     */
    public void injectMembers(ExtendFlowBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
