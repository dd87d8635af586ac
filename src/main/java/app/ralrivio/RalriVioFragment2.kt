/*
 * Hosts a nested navigation flow in a bottom sheet: the inflated layout holds a NavHostFragment
 * that gets the call-routing graph with this fragment's arguments, and the sheet dismisses once
 * the activity-scoped view model reports completion. Injection in onAttach must come before first
 * use of the view model, whose factory it supplies.
 */
package app.ralrivio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.release.R
import javax.inject.Inject
import dagger.android.support.AndroidSupportInjection

class RalriVioFragment2 : BaseBottomSheetFragment() {

    private val navGraphId: Int? = R.navigation.call_routing_nav_graph

    private lateinit var navHostFragment: NavHostFragment

    @Inject
    internal lateinit var factory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so its state outlives this sheet and is cleared through reset when
     * the view is destroyed.
     */
    private val viewModel: RalriVioPromptViewModel by activityViewModels { factory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.flowCompleted.observe(this) { isCompleted ->
            onFlowCompleted(isCompleted)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.call_routing_flow_fragment_view, container, false)
        navHostFragment = childFragmentManager.findFragmentById(R.id.call_routing_view_container) as NavHostFragment

        navGraphId?.let { navGraphId ->
            // the fragment arguments become the start destination's arguments
            navHostFragment.navController.setGraph(navGraphId, arguments)
        }
        return view
    }

    private fun onFlowCompleted(isCompleted: Boolean) {

        if (isCompleted)
            // The state-loss variant lets the dismiss go through even when completion arrives
            // after state has been saved.
            dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.reset()
    }

}
