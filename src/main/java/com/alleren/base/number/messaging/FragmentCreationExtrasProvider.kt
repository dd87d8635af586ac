/*
 * Supplies CreationExtras on demand, preferring the optional producer's non-null result and
 * otherwise taking the hosting activity's default extras.
 */
package com.alleren.base.number.messaging

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The producer's [CreationExtras], falling back to the
 * [FragmentActivity][androidx.fragment.app.FragmentActivity]'s default ones.
 */
class FragmentCreationExtrasProvider(private val extrasProducer: Function0<CreationExtras?>?,
                                     private val fragment: Fragment) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // fallback needs an attached fragment.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
