package app.notifications;

import com.alleren.base.repository.contacts.Contact;
import com.alleren.base.repository.database.entities.Conversation;
import com.alleren.base.repository.database.entities.PhoneNumber;

import java.util.concurrent.ConcurrentMap;

/**
 * Styles conversations and keeps the resolved styles in a concurrent map, so lookups from several
 * threads do not need outside locking.
 */
public interface ConversationStyler {

    /**
     * Applies styling for a conversation.
     *
     * @param myContact the contact
     * @param phoneNumber the phone number associated with the conversation
     * @param conversation the conversation being styled
     */
    void applyStyle(
            Contact myContact,
            PhoneNumber phoneNumber,
            Conversation conversation
    );

    /**
     * Resolves the style for a given conversation.
     *
     * @param conversation the conversation entity
     * @return implementation-defined style representation
     */
    Object resolveStyle(Conversation conversation);

    /**
     * Clears state held by the styler; later resolveStyle calls start from an empty style map.
     */
    void reset();

    /**
     * @return the style map
     */
    ConcurrentMap<String, Object> getStyles();
}
