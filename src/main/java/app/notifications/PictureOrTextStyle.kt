/*
 * Renders an event either as a new big-picture style decoded from the attachment path, with the
 * message as its summary, or as this big-text style holding the message.
 */
package app.notifications

import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.alleren.base.core.platform.notifications.NotificationEvent

class PictureOrTextStyle : NotificationCompat.BigTextStyle(), NotificationBuilderFactory {

  override fun buildNotification(event: NotificationEvent, showPicture: Boolean): NotificationCompat.Style {
    return if (showPicture) {
      // This new style does not carry over the title or summary set on this instance.
      NotificationCompat.BigPictureStyle().bigPicture(BitmapFactory.decodeFile(event.attachmentUrl)).setSummaryText(event.getDisplayMessage())
    } else {
      bigText(event.getDisplayMessage())
      this
    }
  }
}
