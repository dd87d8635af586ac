package app.attachments;

/**
 * Receives chat start and stop events and incoming messages.
 */
public interface ChatCallbacks {
    void hideLoadingOverlay();
    void showLoadingOverlay();
    void onMessage(String userName, String message);
}
