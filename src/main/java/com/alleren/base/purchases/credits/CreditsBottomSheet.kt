/*
 * Builds the credits purchase bottom sheet by giving the shared purchase-flow sheet a credits
 * layout, a view container and a root destination for its navigation.
 */
package com.alleren.base.purchases.credits

import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet
import com.alleren.release.R

class CreditsBottomSheet : SharedPurchaseFlowBottomSheet() {

    companion object {
        const val TAG = "CREDITS_DIALOG"

        @JvmStatic
        fun newInstance(): CreditsBottomSheet {
            val fragment = CreditsBottomSheet()
            // The arguments carry the credits layout and the id of the container inside it,
            // wrapped by wrapNavFlowData.
            fragment.arguments = wrapNavFlowData(R.layout.bottom_sheet_purchase_credits,
                R.id.credits_view_container)
            return fragment
        }
    }

    override fun getRootDestinationId(): Int {
        return R.id.buyCreditsFragment
    }

}
