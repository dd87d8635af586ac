/*
 * Keeps one notification style per conversation in the map each subclass supplies, leaving style
 * construction to the subclass. applyStyle overwrites an entry, reset rebuilds entries for every
 * stored conversation, and resolveStyle builds a missing entry on first lookup. Each build fetches
 * the phone number by the conversation's phone id and the contact by its other number.
 */
package app.notifications

import app.analytics4.ErrorLogger
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber

abstract class StyleProviderBase(
  private val numbersDBTransaction: NumbersDBTransaction,
  private val contactsManager: ContactsManager
) : ConversationStyler {

  // Cache key of a conversation's style
  private fun styleKey(conversation: Conversation): String =
      "${conversation.conversationId}${conversation.phoneId}"

  override fun applyStyle(contact: Contact, number: PhoneNumber, conversation: Conversation) {
    // styles is the subclass's getStyles() map, so this replaces any style cached for the
    // conversation.
    styles[styleKey(conversation)] =
        createStyle(contact, number, conversation)
  }

  override fun reset() {
    // Entries are only overwritten, never removed, so styles of conversations no longer stored
    // stay in the map.
    ConversationsDBTransaction.findAll()
        .forEach {
          try {
            val phoneNumber = numbersDBTransaction.findById(it.phoneId)
            val contact = contactsManager.findContact(it.otherNumber)
            styles[styleKey(it)] = createStyle(contact, phoneNumber, it)
          } catch (e: Exception) {
            ErrorLogger.logError(e)
          }
        }
  }

  override fun resolveStyle(conversation: Conversation): Any? {
    val resolvedStyle = styles[styleKey(conversation)]
    if (resolvedStyle == null) {
      // Unlike reset, failures from these lookups or the build are not caught and reach the
      // caller.
      val phoneNumber = numbersDBTransaction.findById(conversation.phoneId)
      val contact = contactsManager.findContact(conversation.otherNumber)
      styles[styleKey(conversation)] =
          createStyle(contact, phoneNumber, conversation)
      return styles[styleKey(conversation)]
    }
    return resolvedStyle
  }

  protected abstract fun createStyle(
    contact: Contact,
    number: PhoneNumber,
    conversation: Conversation
  ): Any
}
