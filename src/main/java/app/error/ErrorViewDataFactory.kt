/*
 * Builds the three preset ErrorViewData configurations. Each preset pairs an icon with title,
 * description and button label resources from the shared resource objects. The caller supplies
 * only the button's action, which is stored unchanged. Two presets label the button Retry, and the
 * empty-state preset labels it Back.
 */
package app.error

import app.resources.Back
import app.resources.ResourceDrawables
import app.resources.ErrorGeneric
import app.resources.ErrorMessage
import app.resources.ErrorNoInternet
import app.resources.ErrorNoInternetConnection
import app.resources.ErrorNoInternetConnectionTitle
import app.resources.ErrorNoLocation
import app.resources.ErrorOccured
import app.resources.PurchasePhoneNumbersNotFound
import app.resources.PurchasePhoneNumbersNotFoundDescription
import app.resources.Retry
import app.resources.StringResources

internal object ErrorViewDataFactory {

    /**
     * The action is kept as given and runs on every click of the rendered button, so it may be
     * invoked many times.
     */
    fun networkErrorData(action: () -> Unit): ErrorViewData {
        return ErrorViewData(
            drawableResource = ResourceDrawables.ErrorGeneric,
            title = StringResources.ErrorOccured,
            description = StringResources.ErrorMessage,
            button = ErrorViewData.Button(
                title = StringResources.Retry,
                action = action
            )
        )
    }

    /**
     * Each call returns a new instance. Because ErrorViewData is a data class, two results built
     * with the same lambda instance compare equal.
     */
    fun genericErrorData(action: () -> Unit): ErrorViewData {
        return ErrorViewData(
            drawableResource = ResourceDrawables.ErrorNoInternet,
            title = StringResources.ErrorNoInternetConnectionTitle,
            description = StringResources.ErrorNoInternetConnection,
            button = ErrorViewData.Button(
                title = StringResources.Retry,
                action = action
            )
        )
    }

    /**
     * This is the only preset whose button reads Back rather than Retry, and it uses the
     * phone-numbers-not-found texts.
     */
    fun emptyStateData(action: () -> Unit): ErrorViewData {
        return ErrorViewData(
            drawableResource = ResourceDrawables.ErrorNoLocation,
            title = StringResources.PurchasePhoneNumbersNotFound,
            description = StringResources.PurchasePhoneNumbersNotFoundDescription,
            button = ErrorViewData.Button(
                title = StringResources.Back,
                action = action
            )
        )
    }
}
