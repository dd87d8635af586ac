/*
 * Acts as the factory function of a view model delegate whose owner and fragment may be different
 * objects, with the fragment's factory as the fallback.
 */
package com.alleren.base.purchases.credits

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Chooses the view model factory from the lazily resolved owner, using the fragment's own default
 * factory when the owner lacks one.
 */
class BuyCreditsFragmentFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
): () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved only when the factory is requested, not at construction.
        val owner = ownerDelegate.value
        // A Fragment owner always implements HasDefaultViewModelProviderFactory, so the fallback
        // only applies to other kinds of owner.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }

}
