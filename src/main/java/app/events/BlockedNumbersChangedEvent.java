/*
 * Empty class, so an instance signals by its type alone and holds no data.
 */
package app.events;

public class BlockedNumbersChangedEvent {}
