/*
 * Chooses which package list screen to draw and lays the purchase bottom sheets over it. With data
 * present, the kind of data (all packages or featured packages) picks the screen, and that data's
 * payload is passed on as a success state. Without data, the requested list type picks the screen,
 * so loading and errors appear in the same layout the data will later fill. The skip purchase and
 * ID verification sheets are each drawn only while their state holds a sheet, independently of
 * each other and of the list state.
 */
package app.numberinfo.layout

import androidx.compose.runtime.Composable
import app.purchases.featured.FeaturedPackagesView
import app.idverification.IdVerificationBottomSheetEvent
import app.idverification.IdVerificationBottomSheetStateHandler
import app.idverification.IdVerificationState
import packages.PackageListType
import packages.PackageListData
import packages.PackageViewEvent
import app.screenstate.ViewState
import app.purchases.skippurchase.SkipPurchaseBottomSheetEvent
import app.purchases.skippurchase.SkipPurchaseBottomSheetStateHandler
import app.purchases.skippurchase.SkipPurchaseState

@Composable
fun ChoosePackageView(
    selectionType: PackageListType,
    screenState: ViewState<PackageListData>,
    skipPurchaseState: SkipPurchaseState,
    idVerificationState: IdVerificationState,
    onScreenEvent: (PackageViewEvent) -> Unit,
    onSkipPurchaseBottomSheetEvent: (SkipPurchaseBottomSheetEvent) -> Unit,
    onIdVerificationBottomSheetEvent: (IdVerificationBottomSheetEvent) -> Unit
) {
    when (screenState) {
        is ViewState.SuccessState -> {
            // Each data variant wraps its own payload, which is unwrapped and wrapped again as a
            // success state of the type its screen expects.
            when (val viewData = screenState.viewData) {
                is PackageListData.AllPackages -> {
                    val stateToRender = ViewState.SuccessState(viewData.viewData)
                    AllPackagesView(
                        screenState = stateToRender,
                        onScreenEvent = onScreenEvent
                    )
                }
                is PackageListData.FeaturedPackages -> {
                    val stateToRender = ViewState.SuccessState(viewData.viewData)
                    FeaturedPackagesView(
                        screenState = stateToRender,
                        onScreenEvent = onScreenEvent,
                    )
                }
            }
        }
        else -> {
            // Loading or error: the screen of the expected list draws it.
            val stateToRender = if (screenState is ViewState.ErrorState) screenState else ViewState.LoadingState
            // Only reached without data; an error is passed through and every other state is shown
            // as loading.
            when (selectionType) {
                PackageListType.ALL_PACKAGES -> {
                    AllPackagesView(
                        screenState = stateToRender,
                        onScreenEvent = onScreenEvent
                    )
                }
                PackageListType.FEATURED_PACKAGES -> {
                    FeaturedPackagesView(
                        screenState = stateToRender,
                        onScreenEvent = onScreenEvent,
                    )
                }
            }
        }
    }

    // While the sheet value is null nothing is drawn, so clearing that value in the state is what
    // closes the sheet.
    skipPurchaseState.bottomSheet?.let {
        SkipPurchaseBottomSheetStateHandler(
            state = it,
            onEvent = onSkipPurchaseBottomSheetEvent
        )
    }

    // Handled apart from the skip purchase sheet, so both can be composed at once if both states
    // hold a sheet.
    idVerificationState.bottomSheet?.let {
        IdVerificationBottomSheetStateHandler(
            viewData = it,
            onEvent = onIdVerificationBottomSheetEvent
        )
    }
}
