/*
 * Builds the picture-or-text style for a conversation and keeps it in the map the base class uses
 * as its cache, titled with the contact's name or formatted number.
 */
package app.notifications

import com.alleren.base.core.util.fromPhoneNumberToDisplayPhoneNumber
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class SimpleStyleProvider(
  numbersDBTransaction: NumbersDBTransaction,
  contactsManager: ContactsManager
) : StyleProviderBase(numbersDBTransaction, contactsManager) {
  /**
   * Filled and read by the base class under its per-conversation key.
   */
  private val styleMap: ConcurrentMap<String, Any> = ConcurrentHashMap<String, Any>()

  override fun getStyles(): ConcurrentMap<String, Any> = styleMap

  override fun createStyle(contact: Contact, number: PhoneNumber, conversation: Conversation): PictureOrTextStyle {
    val style = PictureOrTextStyle()
    style.setBigContentTitle(Contact.getNameOrFormattedPhoneNumberOrUnknown(contact))
    // The summary pairs the display form of the user's own number with the other party's number as
    // stored, separated by " : ".
    style.setSummaryText(number.number.fromPhoneNumberToDisplayPhoneNumber() + " : " + conversation.otherNumber)
    return style
  }
}
