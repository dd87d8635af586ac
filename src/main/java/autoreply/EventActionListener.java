package autoreply;

import androidx.annotation.Nullable;

import com.alleren.base.repository.database.entities.Event;

import java.util.List;

/**
 * Row actions shared by the event lists (voicemails): open the other party's contact details, and
 * delete events (after the user confirms).
 */
public interface EventActionListener {
    /** Opens the details of the contact for {@code otherNumber}; {@code callGroup} may be null. */
    void openContactInfo(String otherNumber, @Nullable List<?> callGroup);

    /** Asks to delete the given events. */
    void deleteEvents(List<Event> events);

    /** The list screen loaded its events from the database (VoicemailView.setupEvents); the host refreshes what it shows. */
    void onEventsLoaded(List<Event> events);
}
