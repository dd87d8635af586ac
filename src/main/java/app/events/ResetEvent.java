package app.events;

/** The calling engine was reset; screens that show call state start over. */
public class ResetEvent {
}
