/*
 * The DI component calls injectViewModelFactory to store the given factory in
 * MarketingPromptActivity's public viewModelFactory field, which onCreate then reads.
 */
package com.alleren.base.promotions;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

/**
 * Static setter the DI component uses to fill MarketingPromptActivity's view-model factory.
 */
public abstract class MarketingPromptInjectors implements MembersInjector<MarketingPromptActivity> {

    public static void injectViewModelFactory(MarketingPromptActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
