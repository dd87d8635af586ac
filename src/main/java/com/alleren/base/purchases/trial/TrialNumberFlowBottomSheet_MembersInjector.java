/*
 * Supplies a TrialNumberFlowBottomSheet with a ViewModelProvider.Factory through the shared
 * purchase-sheet injector, so this sheet gets its factory the same way as the other purchase
 * sheets.
 */
package com.alleren.base.purchases.trial;

import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;

import dagger.MembersInjector;

public final class TrialNumberFlowBottomSheet_MembersInjector implements MembersInjector<TrialNumberFlowBottomSheet> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public TrialNumberFlowBottomSheet_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<TrialNumberFlowBottomSheet> create(Provider<ViewModelProvider.Factory> factoryProvider) {
        return new TrialNumberFlowBottomSheet_MembersInjector(factoryProvider);
    }

    /**
     * The factory is fetched from the provider on each call, not once at construction.
     */
    public void injectMembers(TrialNumberFlowBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
