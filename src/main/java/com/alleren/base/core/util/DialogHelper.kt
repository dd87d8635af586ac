/*
 * Builds and shows a one-button alert. It skips the alert when there is no context, or when the
 * activity is finishing or destroyed, since a dialog on a dead window can throw a
 * BadTokenException.
 */
package com.alleren.base.core.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

/** Shows the plain alerts of the settings screens (a title, a message and OK). */
class DialogHelper {

    fun showAlert(context: Context?, title: String?, message: String?) {
        if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
