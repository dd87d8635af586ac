/*
 * Picks the factory for a lazily produced store owner. Unlike the extras producer, it takes no
 * override, so every call reads ownerDelegate. An owner that implements only viewModelStore maps
 * to null, and the elvis then returns the fragment's factory.
 */
package com.alleren.base.landing.signup

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SignUpFragmentOwnerFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Prefers the owner's own default factory and falls back to the fragment's when the owner
        // does not provide one.
        return ownerDelegate.value.let {
            if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelProviderFactory else null
        } ?: fragment.defaultViewModelProviderFactory
    }
}
