/*
 * Supplies the CreationExtras used to build a ViewModel: the producer's result when a producer is
 * given and returns non-null, otherwise the owner's default extras, or the empty extras.
 */
package app.recording

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazyValue: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: run {
            // The owner is resolved only when the producer is missing or returns null.
            val owner = lazyValue.value
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
    }
}
