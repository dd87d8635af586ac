/*
 * Plays the factory function for the subscription screen's view model delegate, resolving the lazy
 * owner only when a factory is needed.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

public class ChooseSubscriptionFragmentFactoryProducer(
		private val fragment :Fragment,
		private val ownerDelegate :Lazy<ViewModelStoreOwner>,
): Function0<ViewModelProvider.Factory> {
    /**
     * Prefers the owner's own default factory. It falls back to the fragment's factory when the
     * owner does not provide one.
     */
    public override fun invoke(): ViewModelProvider.Factory {
		// The let gives the owner's factory or null, and the elvis turns null into the fragment's
		// own factory, the same choice BuyCreditsFragmentFactoryProducer makes.
		return ownerDelegate.value.let { owner :Any -> 
			if (owner is HasDefaultViewModelProviderFactory) {
				owner.defaultViewModelProviderFactory
			}else {
				null
			}
		} ?: fragment.defaultViewModelProviderFactory
	}
}
