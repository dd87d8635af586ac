/*
 * Holds the fragment and looks up its activity's default factory on every call, so the activity
 * hosting it at that moment is used.
 */
package com.alleren.base.landing.signup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SignUpFragmentActivityFactoryProducer(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    /**
     * Uses the activity's factory, so view models are created as the activity would create them;
     * throws if the fragment is detached.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
