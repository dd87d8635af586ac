package app.events;

/** The address book of the device changed; lists of phone contacts load again. */
public class DeviceContactsChangedEvent {
}
