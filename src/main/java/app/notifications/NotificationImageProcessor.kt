/*
 * Chooses the image shown for a conversation partner in a notification. Conversations for which
 * isAllerenNumber is true get the fixed app icon; the others get the contact's avatar bitmap. Only
 * phone contacts have their photo URL read through the content resolver, and missing URLs, other
 * contact types and unreadable photos fall back to the bundled default avatar, passed through
 * wrapBitmap before use.
 */
package app.notifications

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.graphics.drawable.IconCompat
import app.analytics4.ErrorLogger
import app.viewutil.isAllerenNumber
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.release.R
import java.io.FileNotFoundException

class NotificationImageProcessor(private val context: Context) {
  /**
   * Ignores the URL and always yields the default avatar.
   */
  private fun loadGenericAvatar(url: String): Bitmap = defaultAvatar()

  private fun decodeResource(resId: Int): Bitmap {
    val resources = context.resources
    return BitmapFactory.decodeResource(resources, resId)
  }

  private fun defaultAvatar(): Bitmap {
    return decodeResource(R.drawable.notification_contact_image)
  }

  private fun loadContactPhoto(url: String): Bitmap {
    try {
      val uri = Uri.parse(url)
      val inputStream = context.contentResolver.openInputStream(uri)
      return if (inputStream != null) {
        // decodeStream returns null for data it cannot decode, which also falls back to the
        // default avatar; use closes the stream in every case.
        inputStream.use { BitmapFactory.decodeStream(it) }
            ?: defaultAvatar()
      } else {
        defaultAvatar()
      }
    } catch (e: FileNotFoundException) {
      ErrorLogger.logError(e)
      return defaultAvatar()
    }
  }

  fun getAvatarBitmap(contact: Contact): Bitmap {
    val bitmap: Bitmap? =
        if (contact.getAvatarPhotoUrlString().isNullOrEmpty()) {
          defaultAvatar()
        } else if (contact.getAvatarPhotoUrlString() != null) {
          // For example, a contact of another type with a photo URL still ends up with the default
          // avatar through loadGenericAvatar.
          if (contact.type == "phone") {
            loadContactPhoto(contact.getAvatarPhotoUrlString()!!)
          } else {
            loadGenericAvatar(contact.getAvatarPhotoUrlString()!!)
          }
        } else {
          defaultAvatar()
        }
    return bitmap?.wrapBitmap() ?: defaultAvatar().wrapBitmap()
  }

  fun getIcon(contact: Contact, conversation: Conversation): IconCompat {
    return if (isAllerenNumber(conversation)) {
      IconCompat.createWithResource(context, R.drawable.ic_hushedappicon)
    } else {
      val avatarBitmap = getAvatarBitmap(contact)
      IconCompat.createWithBitmap(avatarBitmap)
    }
  }
}
