/*
 * Adds each notification event as one message to a messaging-style notification owned by the user,
 * attributing it to the other person unless the event is a reply. When pictures are shown, the
 * event's attachment file is attached as content-provider data.
 */
package app.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.FileProvider
import com.alleren.base.core.platform.notifications.NotificationEvent
import java.io.File

class ChatMessagingStyle(private val context: Context, val otherPerson: Person, private val userPerson: Person) : NotificationCompat.MessagingStyle(userPerson), NotificationBuilderFactory {

  override fun buildNotification(event: NotificationEvent, showPicture: Boolean): NotificationCompat.Style {
    val messageStyle = NotificationCompat.MessagingStyle.Message(
        event.getDisplayMessage(), event.timestamp,
        if (event.isReplying) {
          // A null sender makes MessagingStyle treat the message as sent by the style's own user.
          null
        } else {
          otherPerson
        })
    event.attachmentUrl?.run {
      val picturePath = if (showPicture) {
        this
      } else {
        null
      }
      if (picturePath != null) {
        val file = File(picturePath)
        // The authority must match a FileProvider declared for the app whose paths cover this
        // file, otherwise getUriForFile throws.
        val uriForFile = FileProvider.getUriForFile(context, "com.alleren.release.provider", file)

        messageStyle.setData(event.mediaType, uriForFile)
      }
    }

    // addMessage appends to this same style and returns it, so messages accumulate across calls on
    // a cached instance.
    return addMessage(messageStyle)
  }
}
