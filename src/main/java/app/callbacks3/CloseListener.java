/*
 * Callback run when whatever it is registered with closes.
 */
package app.callbacks3;

public interface CloseListener {
    void onClose();
}
