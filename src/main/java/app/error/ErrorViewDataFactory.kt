package app.error

import resources.Back
import app.resources.DrawableResources
import resources.ErrorGeneric
import resources.ErrorMessage
import resources.ErrorNoInternet
import resources.ErrorNoInternetConnection
import resources.ErrorNoInternetConnectionTitle
import resources.ErrorNoLocation
import resources.ErrorOccured
import resources.PurchasePhoneNumbersNotFound
import resources.PurchasePhoneNumbersNotFoundDescription
import resources.Retry
import resources.StringResources

/**
 * Stateless builders for the shared error screen. Each one only picks icon, texts and button
 * label; the caller supplies what the button does.
 */
internal object ErrorViewDataFactory {

    /**
     * Offers retry, so the action should repeat the failed request.
     */
    fun networkErrorData(action: () -> Unit): ErrorViewData {
        return ErrorViewData(
            drawableResource = DrawableResources.ErrorGeneric,
            title = StringResources.ErrorOccured,
            description = StringResources.ErrorMessage,
            button = ErrorViewData.Button(
                title = StringResources.Retry,
                action = action
            )
        )
    }

    /**
     * Uses the no-internet icon and texts, with a retry button.
     */
    fun genericErrorData(action: () -> Unit): ErrorViewData {
        return ErrorViewData(
            drawableResource = DrawableResources.ErrorNoInternet,
            title = StringResources.ErrorNoInternetConnectionTitle,
            description = StringResources.ErrorNoInternetConnection,
            button = ErrorViewData.Button(
                title = StringResources.Retry,
                action = action
            )
        )
    }

    /**
     * For a search that found no phone numbers: the button reads Back instead of Retry, so the
     * action should leave the screen rather than retry.
     */
    fun emptyStateData(action: () -> Unit): ErrorViewData {
        return ErrorViewData(
            drawableResource = DrawableResources.ErrorNoLocation,
            title = StringResources.PurchasePhoneNumbersNotFound,
            description = StringResources.PurchasePhoneNumbersNotFoundDescription,
            button = ErrorViewData.Button(
                title = StringResources.Back,
                action = action
            )
        )
    }
}
