/*
 * Creates a platform notification builder bound to the given context and notification channel.
 */
package cz.dorvezo.libsoftphone.internal.process;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderFactory {
	public static Notification.Builder createNotificationBuilder(Context context,
			String channelId) {
		return new Notification.Builder(context, channelId);
	}
}
