package com.alleren.base.purchases.trial;

import androidx.lifecycle.o0;

import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;

import h.a;

public final class TrialNumberFlowBottomSheet_MembersInjector implements a<TrialNumberFlowBottomSheet> {
    private final l.a.a<o0.b> factoryProvider;

    public TrialNumberFlowBottomSheet_MembersInjector(l.a.a<o0.b> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static a<TrialNumberFlowBottomSheet> create(l.a.a<o0.b> factoryProvider) {
        return new TrialNumberFlowBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * The factory field is declared on the shared purchase sheet, so that class's injector assigns
     * it.
     */
    public void injectMembers(TrialNumberFlowBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
