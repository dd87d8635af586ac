/*
 * Turns a lazily produced ViewModelStoreOwner into a factory producer. Activities and fragments
 * supply their own default factory, so such an owner gets its own. Any other owner gets the
 * factory of the fragment passed in.
 */
package com.alleren.base.landing.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ForgotPasswordFragmentOwnerFactoryProducer(val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {

    // Prefers the owner's default factory and falls back to the fragment's own.
    override fun invoke(): ViewModelProvider.Factory {
        var defaultFactory: ViewModelProvider.Factory? = null
        // Reading the lazy value resolves the owner now, so any failure to produce it surfaces on
        // this first call.
        val viewModelOwner = ownerDelegate.value
        // Owners without a default factory are skipped rather than cast-failed, leaving the
        // fragment's factory as the fallback.
        val hasDefaultViewModelProviderFactory = viewModelOwner as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            defaultFactory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
        }
        // For example, an owner that implements only viewModelStore leaves defaultFactory null, so
        // the fragment's factory is returned.
        return defaultFactory ?: fragment.defaultViewModelProviderFactory
    }
}
