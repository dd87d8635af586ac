/*
 * Forwards every invoke to the wrapped producer without caching, so each call yields whatever that
 * producer returns at that moment.
 */
package com.alleren.base.landing.signup

import androidx.lifecycle.ViewModelStoreOwner

class SignUpFragmentOwnerResolver(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    /**
     * Defers to the producer on each call, so the owner is resolved only when first needed.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
