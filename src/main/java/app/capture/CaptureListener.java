/*
 * Callback with one no-argument hook, invoked for a capture event.
 */
package app.capture;

public interface CaptureListener {
    void onCaptureEvent();
}
