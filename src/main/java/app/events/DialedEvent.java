package app.events;

/** A number was dialed; the dialpad clears what was typed. */
public class DialedEvent {
}
