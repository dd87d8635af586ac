/*
 * Returns the same fragment on every call; ChooseSubscriptionFragmentStoreOwnerProducer can cast
 * this result to a ViewModelStoreOwner.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

/**
 * Supplies the fragment itself as the default owner producer for viewModels.
 */
public class ChooseSubscriptionFragmentOwnerProducer(private val fragment :Fragment): Function0<Fragment> {
    public override fun invoke(): Fragment = fragment
}
