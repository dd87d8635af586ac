/*
 * Presents an ad campaign flow as a bottom sheet that hosts its own navigation graph. newInstance
 * packs the JSON string into the fragment arguments. onCreateView finds the NavHostFragment among
 * the child fragments and sets the graph with those same arguments, so the start destination
 * receives the JSON. The cast throws if that container is not a NavHostFragment.
 */
package app.promotions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.alleren.base.core.app.BaseBottomSheetFragment
import com.alleren.release.R

class AdCampaignFlowFragment() : BaseBottomSheetFragment() {

  companion object {
    @JvmStatic
    fun newInstance(jsonData: String): AdCampaignFlowFragment {
      return AdCampaignFlowFragment().apply {
        arguments = AdCampaignFragmentArgs.Builder(jsonData).build().toBundle()
      }
    }
  }

  private val navGraphId: Int = R.navigation.ad_campaign_nav_graph

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(
      R.layout.ad_campaign_flow_fragment_view,
      container,
      false
    )

    val navHost =
      childFragmentManager.findFragmentById(R.id.call_routing_view_container) as NavHostFragment

    navHost.navController.setGraph(
      navGraphId,
      arguments
    )

    return view
  }
}
