/*
 * Call-state exception that carries the phone number and contact name of a missed call, under a
 * fixed message. The constructor does not check either value for null.
 */
package app.audio;

public final class MissedCallException extends CallStateException {
    private final String phoneNumber;
    private final String contactName;

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getContactName() {
        return this.contactName;
    }

    public MissedCallException(String phoneNumber, String contactName) {
        super("Missed call happen");
        this.phoneNumber = phoneNumber;
        this.contactName = contactName;
    }
}
