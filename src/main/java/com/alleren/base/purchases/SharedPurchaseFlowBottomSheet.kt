/*
 * Base bottom sheet for purchase flows, configured entirely by arguments built with
 * wrapNavFlowData. onCreateView inflates the given layout, finds the NavHostFragment in the given
 * container and sets the graph on a first creation. It keeps the host until onDestroyView and
 * tells subclasses through the two hooks. Back steps up the graph and closes the sheet at the
 * subclass's root destination. The activity-scoped PurchaseFlowSharedViewModel closes the sheet
 * when flowCompleted turns true, and it is reset on every view teardown.
 */
package com.alleren.base.purchases

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alleren.base.core.app.BaseBottomSheetFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Base of the purchase flow sheets: inflates the layout named in the arguments, hosts the flow's nav
 * graph in its container and dismisses itself when the flow completes or back is pressed at the root.
 */
abstract class SharedPurchaseFlowBottomSheet : BaseBottomSheetFragment() {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private val sharedViewModel: PurchaseFlowSharedViewModel by activityViewModels { factory }

    /**
     * Set only between onCreateView and onDestroyView; back handling returns false while it is
     * null.
     */
    private var navHostFragment: NavHostFragment? = null

    /** The destination at which back closes the sheet. */
    abstract fun getRootDestinationId(): Int

    /** Called once the nav host of the flow has its graph. */
    open fun onNavHostInitialized(navHostFragment: NavHostFragment) {}

    /** Called when the view of the nav host goes away. */
    open fun onNavHostClearing(navHostFragment: NavHostFragment) {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedViewModel.flowCompleted.observe(this) { completed ->
            if (completed) dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws when the sheet was created without arguments, so every subclass
        // needs a wrapNavFlowData bundle.
        val args = requireArguments()
        val view = inflater.inflate(args.getInt(ARG_LAYOUT_ID), container, false)
        val host = childFragmentManager.findFragmentById(args.getInt(ARG_CONTAINER_ID)) as NavHostFragment
        // On recreation the NavController restores its own back stack; setting the graph again
        // would restart the flow at the start destination.
        if (args.containsKey(ARG_NAV_GRAPH_ID) && savedInstanceState == null) {
            host.navController.setGraph(args.getInt(ARG_NAV_GRAPH_ID), args.getBundle(ARG_START_ARGS))
        }
        navHostFragment = host
        onNavHostInitialized(host)
        return view
    }

    override fun onBackPressedHandled(): Boolean {
        // Without a host, false reports back as not handled.
        val navController = navHostFragment?.navController ?: return false
        if (navController.currentDestination?.id == getRootDestinationId()) {
            dismissAllowingStateLoss()
            return true
        }
        // Below the root, back pops one destination; a false from navigateUp means nothing was
        // popped.
        return navController.navigateUp()
    }

    override fun onDestroyView() {
        // Subclasses see the host before the reference is dropped.
        navHostFragment?.let { onNavHostClearing(it) }
        navHostFragment = null
        super.onDestroyView()
        sharedViewModel.reset()
    }

    companion object {
        private const val ARG_LAYOUT_ID = "purchase_flow_layout_id"
        private const val ARG_CONTAINER_ID = "purchase_flow_container_id"
        private const val ARG_NAV_GRAPH_ID = "purchase_flow_nav_graph_id"
        private const val ARG_START_ARGS = "purchase_flow_start_args"

        /**
         * Arguments of a flow sheet: its layout, the container that holds the NavHostFragment, and
         * optionally the nav graph to set with the start destination's arguments (without a graph,
         * the layout's NavHostFragment names its own).
         */
        @JvmStatic
        @JvmOverloads
        fun wrapNavFlowData(layoutId: Int, containerId: Int, navGraphId: Int? = null, startArgs: Bundle? = null): Bundle =
            Bundle().apply {
                putInt(ARG_LAYOUT_ID, layoutId)
                putInt(ARG_CONTAINER_ID, containerId)
                // The graph key is written only when a graph is given, and onCreateView checks for
                // it: wrapNavFlowData(layout, container) leaves the graph to the layout's own
                // NavHostFragment.
                navGraphId?.let { putInt(ARG_NAV_GRAPH_ID, it) }
                startArgs?.let { putBundle(ARG_START_ARGS, it) }
            }
    }
}
