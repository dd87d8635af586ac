package app.events;

/** Events were written in bulk by a stream sync; lists of events load again. */
public class EventsRefreshMessage {
}
