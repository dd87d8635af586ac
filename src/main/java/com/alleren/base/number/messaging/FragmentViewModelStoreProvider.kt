/*
 * Supplies the ViewModelStore of the fragment's host activity, looked up again on each call.
 */
package com.alleren.base.number.messaging

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * A reference to the [FragmentActivity][androidx.fragment.app.FragmentActivity]'s ViewModelStore.
 */
class FragmentViewModelStoreProvider(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Needs an attached fragment, since requireActivity throws otherwise.
        return fragment.requireActivity().viewModelStore
    }
}
