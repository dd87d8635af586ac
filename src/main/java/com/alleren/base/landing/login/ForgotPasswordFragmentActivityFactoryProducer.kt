/*
 * Holds the fragment rather than its activity, so whichever activity hosts it when invoked decides
 * the factory it returns.
 */
package com.alleren.base.landing.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the host activity's default view model factory.
class ForgotPasswordFragmentActivityFactoryProducer(
    val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    /**
     * Resolved lazily on each call; calling it before the fragment is attached throws.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
