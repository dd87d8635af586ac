/*
 * Builds one intent for the app's details page from its package name. It either starts the intent
 * directly or passes it to a caller's result launcher.
 */
package com.alleren.base.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher

/** Opens the system settings page of this app, where the user can grant denied permissions. */
object AppSettingsLauncher {

    private fun settingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    @JvmStatic
    fun openAppSettings(context: Context?) {
        context ?: return
        // A null context does nothing. The new-task flag lets a non-activity context start the
        // page.
        context.startActivity(settingsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun openSettings(context: Context?) = openAppSettings(context)

    /** Opens the page through the caller's launcher, so the caller hears when the user comes back. */
    @JvmStatic
    fun launch(context: Context, launcher: ActivityResultLauncher<Intent>) {
        // There is no new-task flag here, so the result returns to the launcher.
        launcher.launch(settingsIntent(context))
    }
}
