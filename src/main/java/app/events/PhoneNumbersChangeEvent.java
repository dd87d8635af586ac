/*
 * Carries an optional EntityAction, and the no-argument constructor leaves updateType null.
 */
package app.events;

public class PhoneNumbersChangeEvent {

    public final EntityAction updateType;

    public PhoneNumbersChangeEvent() {
        this(null);
    }

    public PhoneNumbersChangeEvent(EntityAction updateType) {
        this.updateType = updateType;
    }
}
