package app.carousel.media

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the view model store of the lazily resolved owner
class ViewModelStoreSupplier(
        private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    /**
     * The owner is resolved on first use and the same lazy value is reused afterwards.
     */
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
