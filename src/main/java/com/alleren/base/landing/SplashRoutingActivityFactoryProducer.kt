/*
 * A function object that hands out the activity's default view model factory, looked up on the
 * activity at every call.
 */
package com.alleren.base.landing

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SplashRoutingActivityFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * This returns the activity's default factory, not the injected one.
     */
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
