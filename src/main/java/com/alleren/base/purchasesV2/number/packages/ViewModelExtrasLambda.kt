/*
 * Supplies the CreationExtras used when a view model is created: the producer's extras when it is
 * set and returns non-null, otherwise the owner's default extras, otherwise an empty set.
 */
package com.alleren.base.purchasesV2.number.packages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasLambda(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is resolved lazily, so it is read only when the producer is absent or returns
        // null.
        return extrasProducer?.invoke() ?: owner.value.let { owner ->
            return if (owner is HasDefaultViewModelProviderFactory)
                owner.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    }
}
