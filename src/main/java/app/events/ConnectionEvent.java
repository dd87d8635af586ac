/*
 * Empty class with no fields, so its type is all it conveys.
 */
package app.events;

public class ConnectionEvent {
}
