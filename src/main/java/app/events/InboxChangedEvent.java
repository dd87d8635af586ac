package app.events;

/** The unread state of the inbox changed in bulk; badges and counters load again. */
public class InboxChangedEvent {
}
