/*
 * Returns the view model store of the owner held in a Lazy, so nothing about the owner is read
 * until invoke runs.
 */
package com.alleren.base.landing.signup

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SignUpFragmentOwnerStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    /**
     * Reading the lazy value resolves the owner here, not at construction.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
