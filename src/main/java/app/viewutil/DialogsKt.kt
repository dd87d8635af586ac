/*
 * Builds and shows three alert dialogs as Context extensions: a microphone-permission prompt that
 * can open app settings, a low-funds prompt and a plain message box.
 */
package app.viewutil

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

import com.alleren.base.core.util.AppSettingsLauncher
import com.alleren.release.R

object DialogsKt {
    /**
     * Change opens app settings through the given launcher so the caller can get the result.
     * Cancel runs negativeAction. Dismissing by back or an outside tap runs neither.
     */
    fun Context.showPermissionDialog(activityLauncher: ActivityResultLauncher<Intent>, negativeAction: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.permissionErrorTitle)
            .setMessage(R.string.permissionNoMicrophone)
            .setPositiveButton(R.string.change) { dialog, which ->
                AppSettingsLauncher.launch(this, activityLauncher)
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                negativeAction()
            }
            .show()
    }

    @JvmStatic
    fun Context.showInsufficientFundsDialog(positiveAction: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(R.string.lowFunds)
            .setMessage(R.string.accounthasIssufficientFundsAskForMore)
            .setPositiveButton(R.string.yesTakeMeThere) { dialog, which -> positiveAction() }
            .setNegativeButton(R.string.noIWillDoItLater) { dialog, which -> }
            .show()
    }

    /**
     * It has only an OK button with no listener, so the button just closes the dialog.
     */
    fun Context.showMessageDialog(title: String, message: String) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.ok, null)
            .show()
    }
}
