/*
 * Callback contract for call lifecycle events: each event carries its Intent, except the
 * do-not-disturb change, which carries only a boolean.
 */
package app.audio;

import android.content.Intent;

public interface CallIntentHandler {
    void onCallStarted(Intent intent);
    void onCallEnded(Intent intent);
    void onCallMuted(Intent intent);
    void onCallHeld(Intent intent);
    void onDoNotDisturbChanged(boolean on);
    void onCallRejected(Intent intent);
}
