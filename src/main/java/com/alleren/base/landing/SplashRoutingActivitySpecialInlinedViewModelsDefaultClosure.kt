package com.alleren.base.landing

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class SplashRoutingActivitySpecialInlinedViewModelsDefaultClosure(
    private val thisViewModels: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    /**
     * This returns the activity's default factory, not the injected one.
     */
    override fun invoke(): ViewModelProvider.Factory = thisViewModels.defaultViewModelProviderFactory
}
