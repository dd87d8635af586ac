/*
 * Passes a subject and optional tags to the help desk's notification store, which shows the
 * new-request screen; without a context nothing happens.
 */
package com.alleren.base.core.util

import android.content.Context
import helpdesk.NotificationStore
import javax.inject.Inject

/** Opens a new support request with the help desk, its subject filled in. */
class SupportHelper @Inject constructor(private val notificationStore: NotificationStore) {

    fun contactSupport(context: Context?, subject: String, tags: List<String>?) {
        context ?: return
        notificationStore.showNewRequest(context, subject, tags)
    }
}
