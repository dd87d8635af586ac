/*
 * Gives view models built with it the host activity's default factory, looked up afresh on every
 * call.
 */
package com.alleren.base.landing.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ForgotPasswordSentFragmentActivityFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Uses the host activity's factory, so this throws if the fragment is not attached to an
        // activity.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
