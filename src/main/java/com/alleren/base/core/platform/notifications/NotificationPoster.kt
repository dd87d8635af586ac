/*
 * Posts a system notification built from a Bundle's data.* string entries, but only when
 * notification permission is granted; otherwise it does nothing. Tapping the notification opens
 * MainActivity with the phone id, status and a notification flag as extras.
 */
package com.alleren.base.core.platform.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.home.MainActivity
import com.alleren.release.R
import app.permission.PermissionHelper
import util.getActivityPendingIntent

class NotificationPoster(private val context: Context,
                         private val notificationManagerCompat: NotificationManagerCompat) {
    //region Public Methods
    /**
     * @param builder represents the notification to post to the system
     */
    fun showNotification(bundle: Bundle, builder: NotificationCompat.Builder, id: Int) {
        if (PermissionHelper.isNotificationGranted(context)) {
            // A missing phoneId or status becomes an empty string, so the extras are never null
            // and the hashCode call below always has a string.
            val phoneId = bundle.getString("data.phoneId") ?: ""
            val status = bundle.getString("data.status") ?: ""

            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("XTRAS_PHONE_ID", phoneId)
                putExtra("XTRAS_ITEM", NavigationTarget.NUMBER)
                putExtra("XTRAS_STATUS", status)
                putExtra("XTRAS_NOTIFICATION", true)
            }

            // The phone id's hash is passed as the request code, so notifications for the same
            // phone share a code, and FLAG_UPDATE_CURRENT replaces the extras with the latest
            // ones. An empty phoneId gives code 0.
            val pendingIntent = getActivityPendingIntent(context, phoneId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)

            builder.apply {
                setSmallIcon(R.drawable.tray_icon_24x24)
                setContentTitle(bundle.getString("data.title"))
                setStyle(NotificationCompat.BigTextStyle().bigText(bundle.getString("data.text")))
                setAutoCancel(true)
                setPriority(1)
                setContentIntent(pendingIntent)
            }

            // Posting with an id that is already showing replaces that notification.
            notificationManagerCompat.notify(id, builder.build())
        }
    }
    //endregion
}
