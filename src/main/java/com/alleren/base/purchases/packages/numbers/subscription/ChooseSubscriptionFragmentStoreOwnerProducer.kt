/*
 * Adapts an untyped owner producer, such as ChooseSubscriptionFragmentOwnerProducer, so a lazy
 * ViewModelStoreOwner can be built from it; each invoke calls the wrapped producer again.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

/**
 * Turns a producer of any type into a ViewModelStoreOwner producer. It throws ClassCastException
 * if the result is not an owner.
 */
public class ChooseSubscriptionFragmentStoreOwnerProducer(
		private val ownerProducer :Function0<*>,
): Function0<ViewModelStoreOwner> {
    public override fun invoke(): ViewModelStoreOwner {
		return ownerProducer() as ViewModelStoreOwner
	}
}
