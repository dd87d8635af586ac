/*
 * Opens the new-number purchase flow as a bottom sheet whose nested navigation graph starts at the
 * country selection screen.
 */
package com.alleren.base.purchases

import com.alleren.base.purchases.countries.SelectCountryFragmentArgs
import com.alleren.release.R

class PurchaseFlowBottomSheet : SharedPurchaseFlowBottomSheet() {

  override fun getRootDestinationId(): Int = R.id.selectCountryFragment

  companion object {

    @JvmStatic
    fun newInstance(args: SelectCountryFragmentArgs): PurchaseFlowBottomSheet {
      val fragment = PurchaseFlowBottomSheet()
      // Packs this flow's layout, container, graph and start arguments into the fragment
      // arguments.
      fragment.arguments = SharedPurchaseFlowBottomSheet.wrapNavFlowData(R.layout.purchase_flow_fragment_view,
          R.id.purchase_flow_container,
          R.navigation.new_number_purchase_nav_graph, args.toBundle())
      return fragment
    }
  }
}
