package app.events;

/** Conversations were rebuilt or removed in bulk; conversation lists load again. */
public class ConversationsChangedEvent {
}
