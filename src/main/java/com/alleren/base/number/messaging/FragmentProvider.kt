/*
 * Wraps a fixed Fragment as a no-argument function that returns that same instance on every call.
 */
package com.alleren.base.number.messaging

import androidx.fragment.app.Fragment

/**
 * A reference to this [Fragment][androidx.fragment.app.Fragment].
 */
class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
