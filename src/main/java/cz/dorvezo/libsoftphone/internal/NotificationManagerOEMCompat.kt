package cz.dorvezo.libsoftphone.internal

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import cz.dorvezo.libsoftphone.internal.oem.HasBrokenCallStyleNotificationFullscreenIntentValidation
import cz.dorvezo.libsoftphone.internal.oem.HasBrokenUserIdInNotificationManager
import cz.dorvezo.libsoftphone.internal.oem.OEMProvider

/**
 * Wraps NotificationManager calls so that device-specific failures are either absorbed or worked
 * around, depending on what OEMProvider reports for the current device.
 */
object NotificationManagerOEMCompat {

    /**
     * See [NotificationManager.cancel]
     */
	@JvmStatic
	fun cancel(
		notificationManager: NotificationManager,
		id: Int
	) {
		runOEMSafe {
			notificationManager.cancel(id)
		}
	}

    /**
     * See [NotificationManager.cancel]
     */
	@JvmStatic
	fun cancel(
		notificationManager: NotificationManager,
		tag: String?,
		id: Int
	) {
		runOEMSafe {
			notificationManager.cancel(tag, id)
		}
	}

    /**
     * See [NotificationManager.cancelAll]
     */
	@JvmStatic
	fun cancelAll(notificationManager: NotificationManager) {
		runOEMSafe {
			notificationManager.cancelAll()
		}
	}

    /**
     * See [NotificationManager.createNotificationChannel]
     */
    @JvmStatic
    fun createNotificationChannel(
        notificationManager: NotificationManager,
        channel: NotificationChannel
    ) {
        runOEMSafe {
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * See [NotificationManager.createNotificationChannels]
     */
    @JvmStatic
    fun createNotificationChannels(
        notificationManager: NotificationManager,
        channels: List<NotificationChannel>
    ) {
        runOEMSafe {
            notificationManager.createNotificationChannels(channels)
        }
    }

    /**
     * See [NotificationManager.deleteNotificationChannel]
     */
    @JvmStatic
    fun deleteNotificationChannel(
        notificationManager: NotificationManager,
        channelId: String
    ) {
        runOEMSafe {
            notificationManager.deleteNotificationChannel(channelId)
        }
    }

    /**
     * On devices with broken CallStyle full-screen intent validation, retries a rejected
     * CallStyle notification without its full-screen intent and with [Notification.BigTextStyle].
     */
	@SuppressLint("NewApi")
    private fun maybeRemoveCallStyle(
        context: Context,
        notificationManager: NotificationManager,
        notification: Notification,
        action: (Notification) -> Unit,
    ) {
		// Only devices reported as Yes take the retry path; every other device posts the
		// notification as is, and exceptions propagate.
		if (OEMProvider.get().hasBrokenCallStyleNotificationFullscreenIntentValidation() != HasBrokenCallStyleNotificationFullscreenIntentValidation.Yes) {
			action(notification)
			return
		}
		// canUseFullScreenIntent exists only from API 34, which is why NewApi is suppressed; on
		// older devices the try/retry path is always taken.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && notificationManager.canUseFullScreenIntent()) {
			// Full-screen intents are permitted, the notification is posted unchanged
			action(notification)
			return
		}

		try {
			action(notification)
		} catch (e: IllegalArgumentException) {
			// Only CallStyle rejections are retried, matched by text in the exception; any other
			// IllegalArgumentException is rethrown unchanged.
			if (!e.toString().contains("CallStyle")) {
				throw e
			}
			// The retry posts through the same action, so a second failure is not caught here and
			// reaches runOEMSafe.
			action(
				Notification
					.Builder
					.recoverBuilder(context, notification)
					// The CallStyle notification was rejected: drop the full-screen intent
					// and replace the style
					.setFullScreenIntent(
						/* intent = */ null,
						/* highPriority = */ false,
					)
					.setStyle(
						/* style = */ Notification.BigTextStyle()
					)
					.build()
			)
		}
    }

    /**
     * See [NotificationManager.notify]
     */
	@JvmStatic
	@SuppressLint("MissingPermission")
    fun notify(
        context: Context,
        notificationManager: NotificationManager,
        id: Int,
        notification: Notification
    ) {
        runOEMSafe {
			// The lambda parameter shadows the outer notification, so the platform call receives
			// either the original or the rebuilt one.
			maybeRemoveCallStyle(context, notificationManager, notification) { notification ->
				notificationManager.notify(id, notification)
			}
		}
    }

    /**
     * See [NotificationManager.notify]
     */
    @JvmStatic
    @SuppressLint("MissingPermission")
    fun notify(
        context: Context,
        notificationManager: NotificationManager,
        tag: String?,
        id: Int,
        notification: Notification
    ) {
        runOEMSafe  {
			maybeRemoveCallStyle(context, notificationManager, notification) { notification ->
				notificationManager.notify(tag, id, notification)
			}
		}
    }

    /**
     * Catches issues that occur when accessing a calling user (u0) notification stuff from a non-calling user.
     */
	private fun runOEMSafe(action: () -> Unit) {
		// When the device is not reported as Yes, the action runs without the SecurityException
		// handler.
		if (OEMProvider.get().hasBrokenUserIdInNotificationManager() != HasBrokenUserIdInNotificationManager.Yes) {
			action()
			return
		}

        try {
            action()
        } catch (e: SecurityException) {
            // A SecurityException with a null message never matches and is rethrown.
            if (e.message?.contains("INTERACT_ACROSS_USERS") == true) {
                // Cross-user permission failures are ignored
            } else {
                throw e
            }
        }
    }
}
