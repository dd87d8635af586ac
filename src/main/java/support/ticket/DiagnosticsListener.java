/*
 * Declares three parameterless callbacks for dismiss, retry and cancel events.
 */
package support.ticket;

public interface DiagnosticsListener {
    void onDismiss();

    void onRetry();

    void onCancel();
}
