/*
 * Yields creation extras for a lazily produced store owner. The owner is resolved only when no
 * explicit producer is given, so ownerDelegate stays unread whenever a producer is supplied.
 */
package com.alleren.base.landing.signup

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SignUpFragmentOwnerExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An explicit producer overrides the owner's extras; an owner without default-factory
        // support yields CreationExtras.Empty instead of failing.
        return extrasProducer?.invoke() ?: ownerDelegate.value
            .let {
                if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras
                else CreationExtras.Empty
            }
    }
}
