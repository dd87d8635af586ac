/*
 * Supplies a PurchaseFlowBottomSheet with its ViewModelProvider.Factory. create stores the
 * provider, and injectMembers fetches the factory and passes it through
 * SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory, the same routine the other purchase
 * sheets use.
 */
package com.alleren.base.purchases;

import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class PurchaseFlowBottomSheet_MembersInjector implements MembersInjector<PurchaseFlowBottomSheet> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public PurchaseFlowBottomSheet_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<PurchaseFlowBottomSheet> create(Provider<ViewModelProvider.Factory> factoryProvider) {
        return new PurchaseFlowBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * Nothing here checks the instance for null; it goes straight to the shared routine.
     */
    public void injectMembers(PurchaseFlowBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
