package app.numberinfo.layout

import androidx.compose.runtime.Composable
import featured.featuredPackagesView
import idverification.IdVerificationBottomSheetEvent
import idverification.IdVerificationBottomSheetStateHandler
import app.idverification.IdVerificationState
import packages.PackageListType
import packages.PackageListViewData
import packages.PackageViewEvent
import app.screenstate.ViewState
import skippurchase.SkipPurchaseBottomSheetEvent
import skippurchase.SkipPurchaseBottomSheetStateHandler
import skippurchase.SkipPurchaseState

@Composable
fun ChoosePackageView(
    selectionType: PackageListType,
    screenState: ViewState<PackageListViewData>,
    skipPurchaseState: SkipPurchaseState,
    idVerificationState: IdVerificationState,
    onScreenEvent: (PackageViewEvent) -> Unit,
    onSkipPurchaseBottomSheetEvent: (SkipPurchaseBottomSheetEvent) -> Unit,
    onIdVerificationBottomSheetEvent: (IdVerificationBottomSheetEvent) -> Unit
) {
    when (screenState) {
        is ViewState.SuccessState -> {
            when (val viewData = screenState.viewData) {
                is PackageListViewData.Featured -> {
                    val stateToRender = ViewState.SuccessState(viewData.viewData)
                    AllPackagesView(
                        screenState = stateToRender,
                        onScreenEvent = onScreenEvent
                    )
                }
                is PackageListViewData.All -> {
                    val stateToRender = ViewState.SuccessState(viewData.viewData)
                    featuredPackagesView(
                        screenState = stateToRender,
                        onScreenEvent = onScreenEvent,
                    )
                }
            }
        }
        is ViewState.ErrorState, is ViewState.LoadingState -> {
            when (selectionType) {
                PackageListType.FEATURED_PACKAGES -> {
                    AllPackagesView(
                        screenState = screenState,
                        onScreenEvent = onScreenEvent
                    )
                }
                PackageListType.ALL_PACKAGES -> {
                    featuredPackagesView(
                        screenState = screenState,
                        onScreenEvent = onScreenEvent,
                    )
                }
            }
        }
    }

    skipPurchaseState.bottomSheet?.let {
        SkipPurchaseBottomSheetStateHandler(
            state = it,
            onEvent = onSkipPurchaseBottomSheetEvent
        )
    }

    idVerificationState.bottomSheet?.let {
        IdVerificationBottomSheetStateHandler(
            state = it,
            onEvent = onIdVerificationBottomSheetEvent
        )
    }
}
