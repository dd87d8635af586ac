package com.alleren.base.number.messaging

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the [ViewModelStoreOwner] supplied by the given producer.
 */
class ViewModelStoreOwnerProvider(private val producer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    /**
     * Calls the producer each time, so any caching is up to the producer.
     */
    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
