/*
 * Shared base of the reset-password view models: it reports ResetPasswordScreenView as its
 * screen-view event through the analytics given to BaseScreenViewModel, and turns the screen's
 * confirm action into a close request on the weakly held listener.
 */
package app.callbacks3

import app.analytics.EventListener
import app.analytics.ResetPasswordScreenView
import app.analytics.WeakHolder
import app.ui.common.BaseScreenViewModel

abstract class BaseResetPasswordViewModel(
    analyticsUseCase: EventListener,
) : BaseScreenViewModel(analyticsUseCase), ResultListener {

    override val screenViewEvent: ResetPasswordScreenView = ResetPasswordScreenView
    /**
     * Holds the close listener only weakly, so the view model does not keep the screen alive; it
     * starts empty.
     */
    var navigationDelegate: WeakHolder<CloseListener> = WeakHolder(null)

    override fun onResult(event: ResetPasswordAction) {
        // When the holder is empty or its listener is gone, a click does nothing.
        when (event) {
            is ResetPasswordAction.ResetPasswordActionClicked -> navigationDelegate.get()?.onClose()
        }
    }

}
