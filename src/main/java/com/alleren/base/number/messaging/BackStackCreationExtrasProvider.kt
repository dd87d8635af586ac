/*
 * Supplies CreationExtras on demand: the optional producer wins when it returns non-null,
 * otherwise the lazy owner's default extras, or CreationExtras.Empty when the owner has no default
 * factory.
 */
package com.alleren.base.number.messaging

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The producer's [CreationExtras], falling back to the lazily resolved owner's default ones.
 */
class BackStackCreationExtrasProvider(private val extrasProducer: Function0<CreationExtras?>?,
                                      private val lazyValue: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // The Lazy is first resolved here, and only when the producer gave nothing.
        val owner = lazyValue.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
