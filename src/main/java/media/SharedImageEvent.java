/*
 * An immutable value holder: all five fields are public final and set once in the constructor.
 */
package media;

/**
 * One image of a conversation as the shared-media viewer lists it: the local event id, the file
 * it was saved to, and where and when it was sent.
 */
public class SharedImageEvent {
    public final long localId;
    public final String localFileLocation;
    public final String conversationId;
    public final long timestamp;
    public final String number;

    /**
     * Stores every argument as given, with no checks, so the String fields may hold null.
     */
    public SharedImageEvent(long localId, String localFileLocation, String conversationId, long timestamp, String number) {
        this.localId = localId;
        this.localFileLocation = localFileLocation;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
        this.number = number;
    }
}
