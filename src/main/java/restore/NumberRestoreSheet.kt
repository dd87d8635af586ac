/*
 * Hosts the restore navigation flow in a bottom sheet that closes itself when navigation returns
 * to its start destination. create packs the phone number into the fragment arguments and wraps
 * them with the flow's layout, container and nav graph. The nav-host hooks attach and detach the
 * listener that tracks the root destination.
 */
package restore

import androidx.navigation.fragment.NavHostFragment
import com.alleren.base.purchases.SharedPurchaseFlowBottomSheet
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import androidx.navigation.NavController
import numberdetail.NumberRestoreFragmentArgs

class NumberRestoreSheet : SharedPurchaseFlowBottomSheet() {

    /**
     * Stays false until the listener's first event, so the initial arrival at the start
     * destination does not dismiss the sheet.
     */
    private var hasNavigated = false
    private val startDestinationId = R.id.numberRestoreFragment
    private var rootDestination = R.id.numberRestoreFragment
    override fun getRootDestinationId(): Int = rootDestination

    // Dismisses the sheet once navigation returns to the start destination; the first destination reached becomes the root.
    private val destinationListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            val shouldDismiss = hasNavigated && destination.id == startDestinationId
            if (shouldDismiss) {
                dismissAllowingStateLoss()
            } else {
                // Example: the events start, A, B, start leave the root at start, then set it to
                // A, keep it at A, and dismiss on the final start.
                if (rootDestination == startDestinationId) {
                    rootDestination = destination.id
                }
                hasNavigated = true
            }
        }

    override fun onNavHostClearing(navHostFragment: NavHostFragment) {
        super.onNavHostClearing(navHostFragment)
        // This removal pairs with the add in onNavHostInitialized, so the controller of a cleared
        // host keeps no reference to this sheet's listener.
        navHostFragment.navController.removeOnDestinationChangedListener(destinationListener)
    }

    override fun onNavHostInitialized(navHostFragment: NavHostFragment) {
        super.onNavHostInitialized(navHostFragment)
        navHostFragment.navController.addOnDestinationChangedListener(destinationListener)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            number: PhoneNumber,
        ) = create(number)

        fun create(phoneNumber: PhoneNumber): NumberRestoreSheet {
            return NumberRestoreSheet().also {
                val args = NumberRestoreFragmentArgs.Builder(phoneNumber).build()
                it.arguments = wrapNavFlowData(
                    R.layout.restore_flow_fragment_view,
                    R.id.restore_view_container,
                    R.navigation.restore_purchase_nav_graph,
                    args.toBundle(),
                )
            }
        }
    }
}
