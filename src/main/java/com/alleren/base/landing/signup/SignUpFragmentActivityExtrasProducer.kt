/*
 * With a non-null producer, its result is returned and requireActivity is never reached, so a
 * detached fragment throws only when the producer is null.
 */
package com.alleren.base.landing.signup

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class SignUpFragmentActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * A caller-supplied producer wins; the activity's default extras are used only when the
     * producer is null.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
