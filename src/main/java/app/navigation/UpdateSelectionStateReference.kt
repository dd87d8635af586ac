package app.navigation

import app.screenstate.ScreenState
import billing.packages.PurchaseParameters

/**
 * Suspending reference to [PackageListViewModel.updateSelectionState].
 */
internal class UpdateSelectionStateReference(
    private val viewModel: PackageListViewModel
) : suspend (ScreenState, PurchaseParameters) -> ScreenState {

    /**
     * Passes through the state and parameters so the update logic stays in
     * PackageListViewModel and can be passed around as a suspend function.
     */
    override suspend fun invoke(state: ScreenState, parameters: PurchaseParameters): ScreenState =
        viewModel.updateSelectionState(state, parameters)
}
