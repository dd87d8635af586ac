/*
 * Function object that resolves the lazy owner on first call and returns its ViewModelStore.
 */
package app.recording

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val lazyValue: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return lazyValue.value.viewModelStore
    }
}
