package app.attachments;

/**
 * Receives chat start and stop events and incoming messages.
 */
public interface ChatCallbacks {
    void onStart2();
    void onStop2();
    void onMessage(String userName, String message);
}
