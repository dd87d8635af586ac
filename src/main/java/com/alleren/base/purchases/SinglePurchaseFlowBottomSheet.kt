/*
 * Records the start destination of the flow's graph once the nav host is ready and reports it to
 * the shared sheet as the root destination.
 */
package com.alleren.base.purchases

import androidx.navigation.fragment.NavHostFragment

/**
 * Purchase flow sheet for one flow given entirely by its arguments (see wrapNavFlowData); back closes the
 * sheet at the start destination of the flow's graph.
 */
class SinglePurchaseFlowBottomSheet : SharedPurchaseFlowBottomSheet() {

    /**
     * Stays 0 until onNavHostInitialized has run.
     */
    private var startDestinationId = 0

    override fun getRootDestinationId(): Int = startDestinationId

    override fun onNavHostInitialized(navHostFragment: NavHostFragment) {
        super.onNavHostInitialized(navHostFragment)
        startDestinationId = navHostFragment.navController.graph.startDestinationId
    }
}
