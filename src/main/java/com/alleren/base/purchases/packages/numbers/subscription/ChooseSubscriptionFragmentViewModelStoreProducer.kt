/*
 * Hands the view model delegate the store that holds its view models, taken from the lazily
 * resolved owner, so the view models share that owner's ViewModelStore lifetime.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

/**
 * Reading the lazy owner here resolves it on first use, not when the delegate is built.
 */
public class ChooseSubscriptionFragmentViewModelStoreProducer(private val ownerDelegate :Lazy<ViewModelStoreOwner>): Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
