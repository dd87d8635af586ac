/*
 * Builds a bottom sheet that runs the trial-number purchase flow, with the trial number search
 * screen as its root destination. newInstance makes the sheet, builds the search fragment's
 * arguments in standalone mode, and wraps them with the flow's layout, container and navigation
 * graph into the sheet's arguments.
 */
package com.alleren.base.purchases.trial

import com.alleren.base.purchases.PurchaseFlowType
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet
import com.alleren.release.R

class TrialNumberFlowBottomSheet : SharedPurchaseFlowBottomSheet() {

    override fun getRootDestinationId(): Int {
        return R.id.trialNumberSearchFragment
    }

    companion object {
        @JvmStatic
        fun newInstance(): TrialNumberFlowBottomSheet{

            val sheet = TrialNumberFlowBottomSheet()

            // These arguments target the root destination returned above, so the flow opens at the
            // search screen.
            val navArgs = TrialNumberSearchFragmentArgs.Builder()
                .setFlowType(PurchaseFlowType.STANDALONE)
                .build()

            // Arguments are attached before the sheet is returned, since a fragment's arguments
            // must be set before it is added.
            sheet.arguments = SharedPurchaseFlowBottomSheet.wrapNavFlowData(R.layout.trial_number_flow_fragment_view,
                R.id.trial_number_flow_container, R.navigation.trial_number_nav_graph, navArgs.toBundle())

            return sheet
        }
    }
}
