package app.attachments;

/**
 * The host activity's loading overlay: show and hide it, and set its title and message.
 */
public interface LoadingOverlayHost {
    void hideLoadingOverlay();
    void showLoadingOverlay();
    void setLoadingOverlayMessage(String title, String message);
}
