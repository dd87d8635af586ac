/*
 * Plays the extras function for the subscription screen's view model delegate, choosing
 * CreationExtras at the moment the delegate calls it.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

public class ChooseSubscriptionFragmentExtrasProducer(
		private val extrasProducer :Function0<CreationExtras?>?,
		private val ownerDelegate :Lazy<ViewModelStoreOwner>,
): Function0<CreationExtras> {
	/**
	 * A non-null result from the caller's extras producer wins. Otherwise the owner's default
	 * extras are used, or Empty if the owner has none.
	 */
	public override fun invoke(): CreationExtras {
		// Unlike the credits variant, the producer here may itself return null, and that null also
		// falls through to the owner.
		extrasProducer?.invoke()?.let { return it }
		// Reading value resolves the lazy owner, running its producer if this is the first access.
		val owner :Any? = ownerDelegate.value
		if (owner is HasDefaultViewModelProviderFactory) {
			return owner.defaultViewModelCreationExtras
		} else {
			return CreationExtras.Empty
		}
	}
}
