package com.alleren.base.purchases;

import androidx.lifecycle.o0;

import h.a;

public final class PurchaseFlowBottomSheet_MembersInjector implements a<PurchaseFlowBottomSheet> {
    private final l.a.a<o0.b> factoryProvider;

    public PurchaseFlowBottomSheet_MembersInjector(l.a.a<o0.b> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static a<PurchaseFlowBottomSheet> create(l.a.a<o0.b> factoryProvider) {
        return new PurchaseFlowBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * The factory field is declared on the shared parent sheet, so its injector does the
     * assignment.
     */
    public void injectMembers(PurchaseFlowBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
