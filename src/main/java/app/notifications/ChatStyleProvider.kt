/*
 * Builds the chat style for a conversation and keeps it in the map the base class uses as its
 * cache. The other party becomes a Person carrying the contact's name, a tel: URI and an icon from
 * the image processor. The user is a Person labelled with the localized "you" string, and the
 * conversation title is the contact's name or formatted number.
 */
package app.notifications

import android.content.Context
import androidx.core.app.Person
import app.ui.text.StringUtils
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class ChatStyleProvider(
  private val context: Context,
  numbersDBTransaction: NumbersDBTransaction,
  contactsManager: ContactsManager,
  private val imageProcessor: NotificationImageProcessor
) : StyleProviderBase(numbersDBTransaction, contactsManager) {
  /**
   * Filled and read by the base class under its per-conversation key; cached ChatMessagingStyle
   * values keep every message added to them.
   */
  private val styleMap: ConcurrentMap<String, Any> = ConcurrentHashMap<String, Any>()

  override fun getStyles(): ConcurrentMap<String, Any> = styleMap

  private fun buildPerson(contact: Contact, conversation: Conversation): Person {
    val personIcon = imageProcessor.getIcon(contact, conversation)

    return Person.Builder()
        .setName(contact.name ?: StringUtils.encode(contact.number))
        .setUri("tel:" + contact.number).setIcon(personIcon).build()
  }

  override fun createStyle(
    contact: Contact,
    number: PhoneNumber,
    conversation: Conversation
  ): ChatMessagingStyle {
    val otherPerson = buildPerson(contact, conversation)
    val userPerson = Person.Builder().setName(context.getString(R.string.you)).build()
    val style = ChatMessagingStyle(context, otherPerson, userPerson)
    style.setConversationTitle(Contact.getNameOrFormattedPhoneNumberOrUnknown(contact))
    return style
  }
}
