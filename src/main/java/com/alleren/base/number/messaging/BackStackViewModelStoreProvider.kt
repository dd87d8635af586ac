package com.alleren.base.number.messaging

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A reference to the lazily resolved owner's ViewModelStore.
 */
class BackStackViewModelStoreProvider(private val lazyValue: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    /**
     * Resolves the lazy owner on first call; later calls reuse that owner.
     */
    override fun invoke(): ViewModelStore {
        return lazyValue.value.viewModelStore
    }
}
