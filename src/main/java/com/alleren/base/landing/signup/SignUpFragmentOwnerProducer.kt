/*
 * Returns the fragment it was built with as the owner, the same instance on every call.
 */
package com.alleren.base.landing.signup

import androidx.fragment.app.Fragment

class SignUpFragmentOwnerProducer(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * The fragment itself is the default owner, scoping view models to this fragment.
     */
    override fun invoke(): Fragment = fragment
}
