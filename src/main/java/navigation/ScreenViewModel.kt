/*
 * The interface the package screen depends on instead of a concrete view model. State flows out
 * through screenState and the MutableState, and user input comes back through onAction and
 * onUiEvent.
 */
package navigation

import androidx.compose.runtime.MutableState
import app.analytics.WeakHolder
import app.idverification.IdVerificationBottomSheetEvent
import app.idverification.IdVerificationState
import app.navigation.NavigationHost
import app.screenstate.ViewState
import kotlinx.coroutines.flow.StateFlow
import packages.PackageListData
import packages.PackageViewEvent

/**
 * What the package screen reads from its view model: the package list, the identity-verification
 * notice sheet, the screen's navigation host, and the events of both.
 */
interface ScreenViewModel {
    /**
     * A StateFlow always has a current value, so the screen can render at once without waiting for
     * an emission.
     */
    val screenState: StateFlow<ViewState<PackageListData>>

    /**
     * A var, so the screen can assign its navigation host after the view model exists.
     */
    var navigationDelegate: WeakHolder<NavigationHost>

    val idVerificationBottomSheetState: MutableState<IdVerificationState>

    fun onAction(event: IdVerificationBottomSheetEvent)

    fun onUiEvent(event: PackageViewEvent)
}
