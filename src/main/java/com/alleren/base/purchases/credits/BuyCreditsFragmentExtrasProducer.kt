/*
 * Acts as the extras function of a view model delegate, returning the CreationExtras to use at the
 * moment the delegate calls it.
 */
package com.alleren.base.purchases.credits

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies CreationExtras for a view model: an explicit producer wins, otherwise the owner's
 * default extras, falling back to CreationExtras.Empty when the owner provides no defaults.
 */
class BuyCreditsFragmentExtrasProducer(private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // extras is null only when no producer was given, since the producer's own result type is
        // non-null.
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // Resolving the lazy owner here defers its creation until extras are actually needed.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
