package app.carousel.media

import androidx.lifecycle.ViewModelStoreOwner

// Resolves the view model store owner from the owner producer
class ViewModelStoreOwnerSupplier(
        private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    /**
     * The producer is called on every invoke, so the owner is never cached here.
     */
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
