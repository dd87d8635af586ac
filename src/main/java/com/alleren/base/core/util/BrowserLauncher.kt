/*
 * Turns a URL into a VIEW intent for whichever app handles it and starts it. It does nothing when
 * there is no context, no URL, or no app to take it. openUrl is the same call under another name.
 */
package com.alleren.base.core.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a web page in the browser of the device. */
object BrowserLauncher {

    @JvmStatic
    fun open(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context,
        // start the activity.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no browser on the device
        }
    }

    @JvmStatic
    fun openUrl(context: Context?, url: String?) = open(context, url)
}
