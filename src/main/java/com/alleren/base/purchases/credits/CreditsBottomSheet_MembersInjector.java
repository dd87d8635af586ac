package com.alleren.base.purchases.credits;

import androidx.lifecycle.o0;

import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;

import h.a;

public final class CreditsBottomSheet_MembersInjector implements a<CreditsBottomSheet> {
    private final l.a.a<o0.b> factoryProvider;

    public CreditsBottomSheet_MembersInjector(l.a.a<o0.b> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static a<CreditsBottomSheet> create(l.a.a<o0.b> factoryProvider) {
        return new CreditsBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * The factory field belongs to the shared purchase sheet in another package, whose injector
     * sets it.
     */
    public void injectMembers(CreditsBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
