/*
 * Acts as a no-argument function for a view model delegate that wants a factory; each call reads
 * the factory from the fragment's current activity, and only the fragment is kept between calls.
 */
package com.alleren.base.purchases.credits

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the hosting activity's default view model factory
class BuyCreditsFragmentActivityFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * Evaluated lazily; requireActivity throws if the fragment is not attached when the view model
     * is first requested.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
