package app.events;

/** Messages were written in bulk (after a sync); open threads load again. */
public class MessagesChangedEvent {
}
