/*
 * Opens the extend flow in a bottom sheet whose nested navigation graph starts at the
 * choose-package screen.
 */
package com.alleren.base.purchases

import com.alleren.base.purchases.packages.numbers.ChoosePackageFragmentArgs
import com.alleren.release.R

class ExtendFlowBottomSheet : SharedPurchaseFlowBottomSheet() {

  override fun getRootDestinationId(): Int = R.id.choosePackageFragment

  companion object {

    @JvmStatic
    fun newInstance(args: ChoosePackageFragmentArgs): ExtendFlowBottomSheet {
      val fragment = ExtendFlowBottomSheet()
      // Layout, container, graph and start arguments travel in the fragment arguments, so they
      // survive recreation.
      fragment.arguments = SharedPurchaseFlowBottomSheet.wrapNavFlowData(R.layout.extend_flow_fragment_view,
          R.id.extend_flow_container,
          R.navigation.choose_package_nav_graph,
          args.toBundle())
      return fragment
    }
  }
}
