/*
 * Each event arrives as one call with no arguments, so the implementer must supply whatever it
 * displays from its own state.
 */
package callbacks;

/**
 * What the diagnostics screen shows for the events of a diagnostics run: no active number to test
 * calls with, the results being sent, sent or not sent, and the device's call state being reset.
 */
public interface DiagnosticsCallbacks {
    void showNoActiveNumberDialog();

    void showSendingProgress();

    void onSendSuccess();

    void onSendError();

    void onResetDevice();
}
