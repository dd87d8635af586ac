/*
 * Observer that clears the binding held by a FragmentViewBindingDelegate when the observed owner
 * is destroyed; every other callback keeps the default behaviour.
 */
package com.alleren.base.core.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

class FragmentViewBindingDelegateViewLifecycleOwnerLiveDataObserverClosure1x1x1 : DefaultLifecycleObserver {
    /**
     * Must be assigned before the owner reaches destroyed, because onDestroy reads it and an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    internal lateinit var delegate: FragmentViewBindingDelegate<ViewBinding>

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Nulling it stops the delegate from still referencing the destroyed view's binding.
        delegate.binding = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
