/*
 * Injects a CreditsBottomSheet with a ViewModelProvider.Factory through the shared purchase-sheet
 * injector, imported from the parent purchases package. create builds the injector from one
 * provider, and injectMembers reads that provider and forwards the factory to
 * SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory.
 */
package com.alleren.base.purchases.credits;

import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet_MembersInjector;

import dagger.MembersInjector;

public final class CreditsBottomSheet_MembersInjector implements MembersInjector<CreditsBottomSheet> {
    private final Provider<ViewModelProvider.Factory> factoryProvider;

    public CreditsBottomSheet_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<CreditsBottomSheet> create(Provider<ViewModelProvider.Factory> factoryProvider) {
        return new CreditsBottomSheet_MembersInjector(factoryProvider);
    }

    public void injectMembers(CreditsBottomSheet instance) {
        SharedPurchaseFlowBottomSheet_MembersInjector.injectFactory(instance, this.factoryProvider.get());
    }
}
