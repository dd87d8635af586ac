/*
 * Builds the bottom-sheet content shown when the device has no internet connection.
 */
package app.ui.error

import android.content.Context
import com.alleren.release.R
import go.GenericBottomSheetData

object ErrorStateFactory {
    fun createNoInternetError(context: Context): GenericBottomSheetData {
        // The title fields take resource ids while the description fields take resolved strings.
        // The sheet stays open after the retry button is pressed.
        return GenericBottomSheetData(
            title = R.string.error,
            descriptionTitle = context.getString(R.string.error),
            descriptionText = context.getString(R.string.errorNoInternetConnection),
            primaryButtonTitle = R.string.tryAgain,
            dismissAfterPrimaryButtonClicked = false
        )
    }
}
